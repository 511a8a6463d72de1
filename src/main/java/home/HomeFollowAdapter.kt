/*
 * Binds recommended-user cards in the home follow grid: avatar, nickname, region flag with region
 * and age, and a call status derived from active and inCall. Only an active user who is not in a
 * call gets the call button and the call-icon animation. Every other state shows the chat button
 * and clears that animation. Because rows are recycled, each branch sets both buttons' visibility
 * and the status views, and onViewRecycled clears the icon animations too.
 */
package home

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.alsavik.binding.VideoRecommendItemBinding
import app.alsavik.alsavik.R
import image.ImageLoader
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.bean.RecommendBean
import base.BaseBindingAdapter

class HomeFollowAdapter : BaseBindingAdapter<VideoRecommendItemBinding, RecommendBean.DataBean.ListBean>() {
    /**
     * Uses the same sizing as the AI grid: half of the screen width minus 28dp, scaled by the
     * fixed ratio and truncated toward zero.
     */
    override fun getItemHeight(): Int {
        val spacing = SizeUtils.dp2px(28f)
        val colWidth = (ScreenUtils.getScreenWidth() - spacing) / 2
        val imgHeight = (colWidth * 1.4698795180722892)
        return imgHeight.toInt()
    }


    override fun bindData(binding: VideoRecommendItemBinding, data: RecommendBean.DataBean.ListBean, position: Int) = with(binding) {
        val user = data.user!!
        rivHomeVideoRecommendAvatar.loadImage(user.portrait, R.mipmap.dy,10)
        tvNickname.text = user.nickname

        //国家图标
        ImageLoader.loadResource(context, user.getRectRegionIv(context), ivRegion)
        tvRegion.text = "${user.region}·${user.age}"

        // There are three states. Active and in a call shows chat with status d. Active and not in
        // a call shows the call button with status x and starts the animation. Inactive shows chat
        // with status w.
        if (user.active == 1) {
            if (user.inCall == 1) {
                btnCall.visibility = View.GONE
                btnChat.visibility = View.VISIBLE
                ivStatus.setBackgroundResource(R.drawable.t6)
                tvStatus.text = context.getString(R.string.d)
                clearAnimations(iconCall, iconCallLine1, iconCallLine2)

            } else {
                btnCall.visibility = View.VISIBLE
                btnChat.visibility = View.GONE
                ivStatus.setBackgroundResource(R.drawable.sz)
                tvStatus.text = context.getString(R.string.x)

                // 启动动画
                animateViews(iconCall, iconCallLine1, iconCallLine2)
            }

        } else {
            // 清除动画
            clearAnimations(iconCall, iconCallLine1, iconCallLine2)

            btnCall.visibility = View.GONE
            btnChat.visibility = View.VISIBLE
            tvStatus.text = context.getString(R.string.w)
            ivStatus.setBackgroundResource(R.drawable.t4)
        }


    }


    /**
     * iconCall rotates from -10 to 20 degrees around its centre for 600ms, followed by two 300ms
     * fade-ins. Each listener is handed the views it works on and the next animation, and the last
     * one is handed rotateAnimation again. New animation objects are built on every call, and
     * iconCall's running animation is cleared before the new rotation starts.
     */
    fun animateViews(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        val rotateAnimation = RotateAnimation(-10f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 600
        }

        val alphaInAnimation1 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        rotateAnimation.setAnimationListener(RotateListener(iconCallLine1, iconCallLine2, alphaInAnimation1))

        val alphaInAnimation2 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        alphaInAnimation1.setAnimationListener(AlphaInListener(iconCallLine1, iconCallLine2, alphaInAnimation2))

        alphaInAnimation2.setAnimationListener(AlphaOutListener(iconCallLine2, iconCall, rotateAnimation))

        iconCall.clearAnimation()
        iconCall.startAnimation(rotateAnimation)
    }

    /**
     * The parameters are nullable and each one is safe-called, so a null view is simply skipped.
     */
    fun clearAnimations(iconCall: View?, iconCallLine1: View?, iconCallLine2: View?) {
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    override fun bindClicks(data: RecommendBean.DataBean.ListBean, position: Int, binding: VideoRecommendItemBinding) {
        super.bindClicks(data, position, binding)
        // btnCall and btnChat both get listeners, even though bindData shows only one of them at a
        // time.
        setClickListener(binding.btnCall, data, position, binding)
        setClickListener(binding.btnChat, data, position, binding)
    }





    /**
     * Clears the call-icon animations so a recycled card does not keep animating for its previous
     * item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BaseBindingAdapter.BindingViewHolder<*>) {
            val viewHolder = holder as BaseBindingAdapter.BindingViewHolder<*>
            if (viewHolder.binding is VideoRecommendItemBinding) {
                val binding = viewHolder.binding as VideoRecommendItemBinding
                clearAnimations(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            }
        }
    }


}
