package home

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import com.blankj.utilcode.util.SizeUtils

/** Clips a home AI card to rounded corners (10 dp, as its cover image). */
class RoundedOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(10f).toFloat())
    }
}

/** When the fade-in ends, starts the fade-out on the same view. */
class BlinkInListener(private val view: View, private val blinkOut: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.startAnimation(blinkOut)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}

/** When the fade-out ends, starts the fade-in again, so the two loop. */
class BlinkOutListener(private val view: View, private val blinkIn: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.startAnimation(blinkIn)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}
