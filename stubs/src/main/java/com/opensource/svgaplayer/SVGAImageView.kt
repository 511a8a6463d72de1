// Stand-in for the SVGA player (com.opensource.svgaplayer): the view that plays an SVGADrawable.
// It steps the drawable's frames on the main thread at the animation's FPS, reports onStep each
// frame, onRepeat after each loop, and onFinished when the set number of loops is done
// (loops = 0 plays on until stopped).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var isAnimating = false
        private set

    var loops = 0
    var clearsAfterStop = true
    var clearsAfterDetached = true
    var callback: SVGACallback? = null

    private val frameHandler = Handler(Looper.getMainLooper())
    private var playedLoops = 0
    private val frameTick = object : Runnable {
        override fun run() {
            val drawable = svgaDrawable() ?: return
            val frames = drawable.videoItem.frames
            val next = drawable.currentFrame + 1
            if (next < frames) {
                drawable.currentFrame = next
                callback?.onStep(next, (next + 1).toDouble() / frames)
                frameHandler.postDelayed(this, frameMillis(drawable))
                return
            }
            playedLoops++
            if (loops > 0 && playedLoops >= loops) {
                isAnimating = false
                if (clearsAfterStop) drawable.cleared = true
                callback?.onFinished()
            } else {
                callback?.onRepeat()
                drawable.currentFrame = 0
                callback?.onStep(0, 1.0 / frames)
                frameHandler.postDelayed(this, frameMillis(drawable))
            }
        }
    }

    private fun svgaDrawable(): SVGADrawable? = drawable as? SVGADrawable

    /**
     * Integer division: at 30 FPS each frame waits 33 ms, and an FPS of 0 or less is treated as 1.
     * Frames advance by Handler posts on the main looper, unlike the SVGA library, which plays
     * through a ValueAnimator.
     */
    private fun frameMillis(drawable: SVGADrawable): Long =
        (1000L / drawable.videoItem.FPS.coerceAtLeast(1)).coerceAtLeast(1)

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        setImageDrawable(videoItem?.let { SVGADrawable(it) })
    }

    fun startAnimation() {
        val drawable = svgaDrawable() ?: return
        frameHandler.removeCallbacks(frameTick)
        if (drawable.videoItem.frames <= 0) return
        playedLoops = 0
        drawable.cleared = false
        drawable.currentFrame = 0
        isAnimating = true
        callback?.onStep(0, 1.0 / drawable.videoItem.frames)
        frameHandler.postDelayed(frameTick, frameMillis(drawable))
    }

    fun pauseAnimation() {
        frameHandler.removeCallbacks(frameTick)
        isAnimating = false
        callback?.onPause()
    }

    fun stopAnimation() {
        stopAnimation(clearsAfterStop)
    }

    fun stopAnimation(clear: Boolean) {
        frameHandler.removeCallbacks(frameTick)
        isAnimating = false
        if (clear) svgaDrawable()?.cleared = true
    }

    fun clear() {
        svgaDrawable()?.cleared = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation(clearsAfterDetached)
    }
}
