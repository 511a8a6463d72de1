package home

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.Animation
import android.widget.ImageView
import image.ImageLoader
import com.blankj.utilcode.util.SizeUtils

/** Clips a home AI card to rounded corners (10 dp, as its cover image). */
class RoundedOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is recomputed in px on each outline query, e.g. 10 dp at density 3 gives 30
        // px, and the rectangle follows the view's current size.
        outline.setRoundRect(0, 0, view.width, view.height, SizeUtils.dp2px(10f).toFloat())
    }
}

/** When the fade-in ends, starts the fade-out on the same view. */
class BlinkInListener(private val view: View, private val blinkOut: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // Starting the fade-out when the fade-in ends keeps the two animations in turn.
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

/** When the shake of the call icon ends, line 1 fades in. */
class RotateListener(private val line1: View, private val line2: View, private val next: Animation) : Animation.AnimationListener {
    /**
     * Both lines are hidden as the shake starts, so each cycle shows them again from nothing.
     */
    override fun onAnimationStart(animation: Animation) {
        line1.visibility = View.INVISIBLE
        line2.visibility = View.INVISIBLE
    }
    override fun onAnimationEnd(animation: Animation) {
        line1.visibility = View.VISIBLE
        line1.startAnimation(next)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}

/** When line 1 has faded in, line 2 fades in. */
class AlphaInListener(private val line1: View, private val line2: View, private val next: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        line2.visibility = View.VISIBLE
        line2.startAnimation(next)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}

/** When line 2 has faded in, the call icon shakes again, so the loop goes on. */
class AlphaOutListener(private val line2: View, private val iconCall: View, private val rotate: Animation) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        // Starting rotate again leads back to the shake, which begins the cycle anew.
        iconCall.startAnimation(rotate)
    }
    override fun onAnimationRepeat(animation: Animation) {}
}

/** Loads [url] into this view with a placeholder and corners rounded by [radiusDp]. */
fun ImageView.loadImage(url: String?, placeholderResId: Int, radiusDp: Int) {
    // radiusDp is passed as ImageLoader's radius, which converts dp to px.
    ImageLoader.load(context, url, this, placeholderResId, radiusDp)
}
