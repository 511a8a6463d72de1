/*
 * Binds recommendation list entries into two-column cards, where each entry wraps an optional
 * user. bindData sends entries without a user to bindLiveEntry, which blanks every user field and
 * hides both buttons. Entries with a user get the avatar, name, region and age, plus one of three
 * status branches chosen from active and inCall. The avatar view's tag holds the last portrait
 * loaded, so rebinding the same portrait skips the load, and bindLiveEntry resets that tag.
 * startCallAnimation links a swing and two fades into a repeating cycle through their end
 * listeners. clearCallAnimations runs on status changes, for live entries and from onViewRecycled.
 */
package home

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.alsavik.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.RecommendBean
import app.alsavik.binding.VideoRecommendItemBinding
import image.ImageLoader

class RecommendUserAdapter : BaseBindingAdapter<VideoRecommendItemBinding, RecommendBean.DataBean.ListBean>() {

    /**
     * The column width is the screen width minus 28dp of spacing, halved, and integer division
     * drops an odd pixel first: for example, 721 − 56 = 665 gives 332.
     */
    override fun getItemHeight(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        val padding = SizeUtils.dp2px(28F)
        val itemWidth = (screenWidth - padding) / 2
        // 按固定比例换算
        val targetRatio = 1.4698795180722892
        // The card's height is the column width scaled by a fixed ratio, then truncated. For
        // example, a 720px screen with 56px padding gives 332px per column and 488px returned.
        return (itemWidth * targetRatio).toInt()
    }

    /**
     * The base clicks are set up first, then both status buttons get the whole list entry as their
     * data. On a live entry, bindLiveEntry hides both buttons.
     */
    override fun bindClicks(
        data: RecommendBean.DataBean.ListBean,
        position: Int,
        binding: VideoRecommendItemBinding
    ) {
        super.bindClicks(data, position, binding)
        setClickListener(binding.btnCall, data, position, binding)
        setClickListener(binding.btnChat, data, position, binding)
    }

    // 启动通话动画
    fun startCallAnimation(
        iconCall: View,
        iconCallLine1: View,
        iconCallLine2: View
    ) {
        // 创建整体摇摆动画（持续600ms）
        val rotate = RotateAnimation(
            -10f, 20f,
            1,  // 相对于自身
            0.5f,  // 旋转中心X
            1,  // 相对于自身
            0.5f   // 旋转中心Y
        ).apply {
            // iconCall swings from -10 to 20 degrees about its centre in 600 ms. Without
            // fill-after, it returns to its unrotated pose once the swing ends.
            duration = 600L
        }

        // 显示第一条线动画
        val anim1 = AlphaAnimation(0f, 1f).apply {
            // Each fade runs 0 to 1 alpha in 300 ms, so the full loop takes 600 + 300 + 300 = 1200
            // ms.
            duration = 300L
        }

        // 显示第二条线动画
        val anim2 = AlphaAnimation(0f, 1f).apply {
            duration = 300L
        }

        // 监听摇摆动画 - 显示第一条线
        rotate.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation?) {}
            override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine2.visibility = View.INVISIBLE
                iconCallLine1.startAnimation(anim1)
            }
        })

        // 监听第一条线动画 - 显示第二条线
        anim1.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation?) {}
            override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                iconCallLine1.visibility = View.VISIBLE
                iconCallLine2.startAnimation(anim2)
            }
        })

        // 监听第二条线动画 - 开始整体摇摆
        anim2.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation?) {}
            override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                iconCallLine2.visibility = View.VISIBLE
                // 开始整体摇摆动画
                iconCall.startAnimation(rotate)
            }
        })

        // 开始摇摆动画
        iconCall.clearAnimation()
        // Clearing first removes any swing still attached from an earlier bind, because each bind
        // creates new animation objects and listeners.
        iconCall.startAnimation(rotate)


    }

    // 清除动画
    fun clearCallAnimations(
        iconCall: View?,
        iconCallLine1: View?,
        iconCallLine2: View?
    ) {
        // Any of the three views may be null and is then skipped; each non-null view has its
        // current animation cleared.
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * An entry with a user has every field set below, because a reused holder may hold a live
     * entry's or another user's values.
     */
    override fun bindData(
        binding: VideoRecommendItemBinding,
        data: RecommendBean.DataBean.ListBean,
        position: Int
    ) {
        // The live-stream entry that HomeRecommendFm inserts carries no user: it is bound as the live streams' entry.
        val user = data.user ?: return bindLiveEntry(binding)

        // 加载头像（只在tag不同时重新加载，避免重复加载）
        if (binding.rivHomeVideoRecommendAvatar.tag != user.portrait) {
            // The tag is set before loading, so the next bind with the same portrait compares
            // equal. With portrait null and tag null, as after bindLiveEntry, the load is skipped
            // and what that view last showed stays.
            binding.rivHomeVideoRecommendAvatar.tag = user.portrait
            binding.rivHomeVideoRecommendAvatar.loadImage(user.portrait, R.mipmap.dz, 14)
        }
        binding.tvNickname.text = user.nickname

        // 获取地区图标
        val regionIvUri = user.getRectRegionIv(getContext())
        // 加载地区图标
        ImageLoader.loadResource(getContext(), regionIvUri, binding.ivRegion, 0, false)
        // A null region or age prints as the text null; for example, "CN" and 23 give "CN·23".
        binding.tvRegion.text = "${user.region}·${user.age}"

        // 根据状态设置动画
        if (user.active == 1) {
            // 在线状态
            if (user.inCall == 1) {
                // 通话中，停止动画
                binding.btnCall.visibility = View.GONE
                // Only active 1 with inCall 1 reaches here. Active 1 with any other inCall shows
                // the call button, and any other active value is handled as offline.
                binding.btnChat.visibility = View.VISIBLE
                binding.ivStatus.setBackgroundResource(R.drawable.t6)
                binding.tvStatus.text = getContext().getString(R.string.d)
                clearCallAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            } else {
                // 空闲状态，显示通话按钮并启动动画
                binding.btnCall.visibility = View.VISIBLE
                binding.btnChat.visibility = View.GONE
                binding.ivStatus.setBackgroundResource(R.drawable.sz)
                binding.tvStatus.text = getContext().getString(R.string.x)
                // 启动电话圆圈动画
                startCallAnimation(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            }
        } else {
            // 离线状态
            clearCallAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            // Offline shares the chat button with in-call, but uses R.drawable.t4 and R.string.w
            // for its status.
            binding.btnCall.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE
            binding.tvStatus.text = getContext().getString(R.string.w)
            binding.ivStatus.setBackgroundResource(R.drawable.t4)
        }
    }

    /** The live streams' entry: the app's "Live" word where a name goes, no user's details, no call or chat button. */
    private fun bindLiveEntry(binding: VideoRecommendItemBinding) {
        // Clears the call icons first, because this holder may last have shown an idle user whose
        // swing loop was started.
        clearCallAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
        // Resetting the tag makes the next user bound here fail the tag check and load their
        // portrait, even if it matches one shown before this entry.
        binding.rivHomeVideoRecommendAvatar.tag = null
        // The same placeholder and last argument are used as in the user branch, but with no
        // portrait.
        binding.rivHomeVideoRecommendAvatar.loadImage(null, R.mipmap.dz, 14)
        // The region icon, status background and texts are emptied, so nothing from a previous
        // user row shows through the reused holder.
        binding.ivRegion.setImageDrawable(null)
        binding.ivStatus.background = null
        binding.tvNickname.setText(R.string.ah_)
        binding.tvRegion.text = ""
        binding.tvStatus.text = ""
        // Hiding both buttons leaves neither of the click targets registered in bindClicks visible
        // on this entry.
        binding.btnCall.visibility = View.GONE
        binding.btnChat.visibility = View.GONE
    }

    /**
     * The base cleanup runs before the call icons are cleared, so a swing from this row does not
     * stay on views rebound to another entry.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 清理动画
        if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
            val binding = holder.binding
            // Only VideoRecommendItemBinding is matched; any other binding type is left as is.
            when (binding) {
                is VideoRecommendItemBinding -> {
                    clearCallAnimations(
                        binding.iconCall,
                        binding.iconCallLine1,
                        binding.iconCallLine2
                    )
                }
            }
        }
    }
}
