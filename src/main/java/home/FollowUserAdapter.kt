/*
 * Binds each UserBean into a two-column card and runs a looping call-icon animation for users who
 * are online and not in a call. bindData fills in the avatar, name, region and age. It then picks
 * one of three status branches from active and inCall, which decides whether the call or the chat
 * button shows and whether startCallAnimation or clearCallAnimations runs. startCallAnimation
 * links a swing and two fades through their end listeners, so each stage starts the next and the
 * last one starts the swing again. clearCallAnimations also runs from onViewRecycled before a
 * holder is reused for another row.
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
import com.alsavik.app.mvp.bean.UserBean
import app.alsavik.binding.VideoRecommendItemBinding
import image.ImageLoader

class FollowUserAdapter : BaseBindingAdapter<VideoRecommendItemBinding, UserBean>() {

    /**
     * One column's width is the screen width minus 28dp of total spacing, halved. Integer division
     * drops an odd pixel before scaling: for example, 1081 − 84 = 997 gives 498.
     */
    override fun getItemHeight(): Int {
        val screenWidth = ScreenUtils.getScreenWidth()
        val padding = SizeUtils.dp2px(28F)
        val itemWidth = (screenWidth - padding) / 2
        // 按固定比例换算
        val targetRatio = 1.4698795180722892
        // This returns the card's height, item width times a fixed ratio, truncated. For
        // example, a 1080px screen with 84px padding gives 498px per item and 732px returned.
        return (itemWidth * targetRatio).toInt()
    }

    /**
     * The base clicks are set up first, then both status buttons get the same row data and
     * position. bindData makes only one of them visible at a time.
     */
    override fun bindClicks(data: UserBean, position: Int, binding: VideoRecommendItemBinding) {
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
            // Swings iconCall from -10 to 20 degrees, a 30-degree arc about its own centre, over
            // 600 ms. No fill-after is set, so the view returns to its unrotated pose when the
            // swing ends.
            duration = 600L
        }

        // 显示第一条线动画
        val anim1 = AlphaAnimation(0f, 1f).apply {
            duration = 300L
        }

        // 显示第二条线动画
        val anim2 = AlphaAnimation(0f, 1f).apply {
            // This is a separate object from anim1 because each fade carries its own listener,
            // which decides the next step.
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
        // Clearing first drops any swing left on iconCall from an earlier bind of this view. Each
        // bind builds a fresh set of three animations and listeners.
        iconCall.startAnimation(rotate)


    }

    // 清除动画
    fun clearCallAnimations(
        iconCall: View?,
        iconCallLine1: View?,
        iconCallLine2: View?
    ) {
        // Each view is null-checked, so a missing icon is skipped rather than failing. Each call
        // clears whatever animation is attached to that view.
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * Every view field is set on every bind, because the holder may still show a previous row. The
     * avatar is loaded on every bind, with no check against what it already shows.
     */
    override fun bindData(binding: VideoRecommendItemBinding, data: UserBean, position: Int) {

        // 加载头像
        binding.rivHomeVideoRecommendAvatar.loadImage(data.portrait, R.mipmap.dy, 10)
        binding.tvNickname.text = data.nickname

        // 获取地区图标
        val regionIvUri = data.getRectRegionIv(getContext())
        // 加载地区图标
        ImageLoader.loadResource(getContext(), regionIvUri, binding.ivRegion, 0, false)

        // Kotlin templates print a null region or age as the text null. For example, region "CN"
        // with age 23 shows "CN·23".
        binding.tvRegion.text = "${data.region}·${data.age}"

        // 根据状态设置动画
        if (data.active == 1) {
            // 在线状态
            if (data.inCall == 1) {
                // Only the exact value 1 counts. Active 1 with inCall 1 lands here, active 1 with
                // any other inCall takes the idle branch, and any other active value goes to the
                // offline branch.
                binding.btnCall.visibility = View.GONE
                binding.btnChat.visibility = View.VISIBLE
                binding.ivStatus.setBackgroundResource(R.drawable.t6)
                binding.tvStatus.text = getContext().getString(R.string.d)
                // 通话中，停止动画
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
            // Offline rows show the chat button like in-call rows do, but use R.drawable.t4 and
            // R.string.w for the status.
            binding.btnCall.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE
            binding.tvStatus.text = getContext().getString(R.string.w)
            binding.ivStatus.setBackgroundResource(R.drawable.t4)
        }
    }


    /**
     * The base cleanup runs first. Then the call icons' animations are cleared, so a swing started
     * for one row is not left on views about to show another.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // 清理动画
        if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
            val binding = holder.binding
            // Only VideoRecommendItemBinding is matched; a holder with any other binding is left
            // untouched.
            when (binding) {
                is VideoRecommendItemBinding -> {
                    clearCallAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
                }
            }
        }
    }

}
