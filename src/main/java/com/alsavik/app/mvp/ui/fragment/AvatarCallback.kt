/*
 * Used as a Glide target. The host screen is held through a weak reference, so a pending load does
 * not keep a closed screen alive.
 */
package com.alsavik.app.mvp.ui.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

/**
 * The other party's avatar, blurred, as the background of a call-end page; dropped when the
 * screen is gone or the page has no view any more.
 */
class AvatarCallback(
    private val activity: WeakReference<Activity?>,
    private val fragment: Fragment,
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val host = activity.get() ?: return
        if (host.isFinishing || host.isDestroyed) return
        val view = fragment.view ?: return
        // Blurs at scale 0.25 with radius 10, then sets the result as the page view's background.
        view.background = BitmapDrawable(view.resources, ImageUtils.fastBlur(resource, 0.25f, 10f))
    }

    /**
     * Nothing to release; the background set above is left in place.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
