/*
 * Wraps Glide for the whole app. Each load builds a RequestOptions step by step, applies it to a
 * request for the source, and sends the result into the view. The shorter overloads delegate to
 * two full ones, the six-argument load with blur and the seven-argument load with a listener, so
 * the placeholder, rounding, blur and fade rules live there. A null context falls back to the
 * view's own context.
 */
package image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The app's one image loader (Glide). The source is a url or file path, a drawable resource id or
 * a Uri. Placeholder 0 means none, radius 0 means square corners.
 */
object ImageLoader {

    @JvmStatic
    @JvmOverloads
    fun load(
        context: Context?,
        source: Any?,
        view: ImageView,
        placeholder: Int = 0,
        radius: Int = 0,
        isBlurry: Boolean = false
    ) {
        var options = RequestOptions()
        // The same drawable shows while loading and on failure.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        // A zero or negative radius leaves the corners square; the value is in dp and converted to
        // px for RoundedCorners.
        if (radius > 0) {
            options = options.transform(RoundedCorners(dp(view.context, radius)))
        }
        if (isBlurry) {
            // decoded at a tenth of its size, the image shows blurred when scaled up to the view
            options = options.sizeMultiplier(0.1f)
        }
        // The given context is used when present; otherwise the view's context is used, so callers
        // may pass null.
        Glide.with(context ?: view.context).load(source).apply(options).into(view)
    }

    /** A load with a placeholder; a repeated load (isFirstLoad false) shows the new image without the fade. */
    @JvmStatic
    fun load(context: Context?, source: Any?, view: ImageView, placeholder: Int, isFirstLoad: Boolean) {
        // Uses radius 0 and no listener; isFirstLoad only decides whether the image fades in.
        load(context, source, view, placeholder, 0, isFirstLoad, null)
    }

    /**
     * The same load with a [listener] told when the image is ready or failed. A repeated load
     * (isFirstLoad false) shows the new image without the fade.
     */
    @JvmStatic
    fun load(
        context: Context?,
        source: Any?,
        view: ImageView,
        placeholder: Int,
        radius: Int,
        isFirstLoad: Boolean,
        listener: RequestListener<Drawable>?
    ) {
        var options = RequestOptions()
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        if (radius > 0) {
            options = options.transform(RoundedCorners(dp(view.context, radius)))
        }
        if (!isFirstLoad) {
            // dontAnimate drops Glide's transition, so a reload swaps the image without a
            // crossfade.
            options = options.dontAnimate()
        }
        // The listener may be null, in which case the load runs without one.
        Glide.with(context ?: view.context).load(source).apply(options).listener(listener).into(view)
    }

    /** Loads into a [DefaultImageView], which shows its own loading state and placeholder. */
    @JvmStatic
    fun load(context: Context?, url: String?, view: app.lorletor.alsavik.view.DefaultImageView, placeholder: Int) {
        // The context argument is not used; DefaultImageView loads the image itself.
        view.loadImageWithPlaceholder(url, placeholder)
    }

    /** The same load, for callers that name the view before the source. */
    @JvmStatic
    fun load(context: Context?, view: ImageView, source: Any?) {
        // Forwards with the defaults: no placeholder, square corners and no blur.
        load(context, source, view)
    }

    /** Loads an avatar cropped to a circle. */
    @JvmStatic
    @JvmOverloads
    fun loadAvatar(context: Context?, source: Any?, view: ImageView, placeholder: Int = 0) {
        // Glide applies CircleCrop only to the loaded image, not to the placeholder drawable.
        var options = RequestOptions().transform(CircleCrop())
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder)
        }
        Glide.with(context ?: view.context).load(source).apply(options).into(view)
    }

    @JvmStatic
    fun loadAvatar(context: Context?, view: ImageView, source: Any?) {
        // Forwards with no placeholder.
        loadAvatar(context, source, view)
    }

    /** Loads a local resource or Uri, with optional rounded corners and blur. */
    @JvmStatic
    @JvmOverloads
    fun loadResource(
        context: Context?,
        source: Any?,
        view: ImageView,
        imgCorners: Int = 0,
        isBlurry: Boolean = false
    ) {
        // Calls the six-argument load with placeholder 0, so local sources show no placeholder.
        load(context, source, view, 0, imgCorners, isBlurry)
    }

    /**
     * Rounds to the nearest px: 8 dp at density 2.75 gives 22.0 + 0.5, which becomes 22, and 5 dp
     * at 2.75 gives 13.75 + 0.5, which becomes 14.
     */
    private fun dp(context: Context, value: Int): Int =
        (value * context.resources.displayMetrics.density + 0.5f).toInt()
}
