/*
 * Shows a gift combo counter that plays an SVGA animation and hides itself after three seconds
 * without a tap. Each tap on the view raises the count, forwards the click to onClick and restarts
 * the hide timer. Any visibility change is reported to onVisibilityListener. Becoming visible
 * starts the animation and the timer, and any other visibility clears the count and the animation,
 * so each new appearance starts again from x1.
 */
package com.alsavik.app.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alsavik.alsavik.R
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.ViewChatRoomGiftComboBinding

class ChatRoomGiftComboView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ViewChatRoomGiftComboBinding.bind(inflate(context, R.layout.aa9, this))
    /**
     * Receives every visibility value this view sees, including changes caused by an ancestor; it
     * is cleared when the view detaches.
     */
    var onVisibilityListener: ((Int) -> Unit)? = null
    var onClick: OnClickListener? = null
    private var comboCount: Int = 0
    /**
     * Posted on this view, so removeCallbacks with the same instance cancels a pending hide.
     */
    private var hideRunnable = Runnable {
        visibility = View.GONE
    }

    init {
        // Cancelling before posting keeps only one hide pending. Three taps less than 3s apart
        // show "x1", "x2", "x3", and the view hides 3s after the last tap.
        setOnClickListener {
            removeCallbacks(hideRunnable)
            comboCount += 1
            binding.text.text = "x$comboCount"
            onClick?.onClick(it)
            postDelayed(hideRunnable, 3000L)
        }
    }

    /**
     * Clears the count, the pending hide and the animation, so the next tap starts again at "x1".
     */
    fun reset() {
        comboCount = 0
        binding.text.text = null
        removeCallbacks(hideRunnable)
        binding.svga.stopAnimation(true)
        binding.svga.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onVisibilityListener = null
        reset()
    }

    /**
     * This also fires when an ancestor changes visibility. Each time the view becomes visible, the
     * animation asset is decoded again, and playback starts only after decoding completes.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        onVisibilityListener?.invoke(visibility)
        if (visibility == View.VISIBLE) {
            SVGAParser(context).decodeFromAssets("gift_combo.svga", object :
                SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    binding.svga.setImageDrawable(drawable)
                    binding.svga.startAnimation()
                }
            })

            // 开始计时隐藏
            removeCallbacks(hideRunnable)
            postDelayed(hideRunnable, 3000)
        } else {
            reset()
        }
    }
}
