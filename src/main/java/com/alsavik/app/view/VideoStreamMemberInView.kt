/*
 * Shows entries one at a time as a single line of text in a styled container, and queues any that
 * arrive while one is animating. show either starts the animation or appends to pendingMessages.
 * When an animation finishes, showNext plays the oldest queued entry, or hides the view once the
 * queue is empty. The animating flag links these two paths and decides whether a new entry has to
 * wait.
 */
package com.alsavik.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.entity.VideoStreamMessageEntity

class VideoStreamMemberInView @JvmOverloads
constructor(context: android.content.Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = android.widget.TextView(context)
    private val padding = SizeUtils.dp2px(12f)
    // A first-in, first-out queue: show appends at the end and showNext takes from index 0.
    private val pendingMessages = arrayListOf<VideoStreamMessageEntity>()
    private var animating = false

    init {
        val container = FrameLayout(context)
        // The container wraps the text horizontally but fills the view's height.
        container.layoutParams = LayoutParams(-2, -1)
        container.setBackgroundResource(R.drawable.bg_video_stream_member_in)
        container.setPadding(padding, 0, padding, 0)
        val textViewLayoutParam = LayoutParams(-2, -2)
        textViewLayoutParam.gravity = Gravity.CENTER_VERTICAL
        textView.setTextColor(Color.parseColor("#EB6300"))
        textView.textSize = 12f
        container.addView(textView, textViewLayoutParam)
        addView(container)
    }

    private fun showNext() {
        if (pendingMessages.size > 0) {
            val message = pendingMessages.first()
            pendingMessages.removeAt(0)
            playAnimation(message)
        } else {
            animating = false
            textView.clearAnimation()
            visibility = GONE
        }
    }

    fun show(data: VideoStreamMessageEntity) {
        // The view is made visible at once, even when the entry is only queued.
        visibility = VISIBLE

        if (animating) {
            pendingMessages.add(data)
        } else {
            playAnimation(data)
        }
    }

    private fun playAnimation(entity: VideoStreamMessageEntity) {
        animating = true
        textView.clearAnimation()
        textView.text = context.getString(R.string.video_stream_member_in, entity.nickname)
        // 注意：未显示的view的高度是0
        textView.measure(0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))

        val animationSet = AnimationSet(true)
        // The text slides up from half its measured height, computed in integers. For example,
        // 33px gives 16, so the text starts 16px low.
        val translateAnimation = TranslateAnimation(0f, 0f, (textView.measuredHeight / 2 * 1.0f), 0f)
        translateAnimation.duration = 500
        animationSet.addAnimation(translateAnimation)

        val alphaAnimation = AlphaAnimation(1f, 0.0f)
        alphaAnimation.duration = 200
        // The fade runs from 1000ms to 1200ms, after the 500ms slide has ended, so each entry
        // stays fully visible for half a second.
        alphaAnimation.startOffset = 1000
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                animating = false
                // Posting defers showNext until after this callback returns, rather than starting
                // a new animation from inside it.
                post { showNext() }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        animationSet.addAnimation(alphaAnimation)
        textView.startAnimation(animationSet)
    }
}
