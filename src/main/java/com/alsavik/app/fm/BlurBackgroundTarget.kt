/*
 * Glide target that takes a loaded image file, decodes it and shows a blurred copy in the
 * fragment's ivBlurry view. The fragment is read through the weak reference and must still be
 * visible before any work starts.
 */
package com.alsavik.app.fm

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import java.io.File
import java.lang.ref.WeakReference
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.blurry.Blurry

/**
 * 背景模糊目标
 *
 * 图片文件加载完成后，将其模糊处理并显示到背景 ivBlurry 上
 *
 * @param reference 弱引用，防止内存泄漏
 * @param fragment Fragment 引用，用于获取 binding
 */
class BlurBackgroundTarget(
    private val reference: WeakReference<VideoStreamDetailsFm>,
    private val fragment: VideoStreamDetailsFm,
) : CustomTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        try {
            val fm = reference.get()
            // Skips everything when the fragment is gone or hidden, since requireContext needs an
            // attached fragment.
            if (fm != null && fm.isVisible) {
                val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                // Radius 25 with sampling 2 blurs a half-size copy of the decoded bitmap.
                Blurry.with(fm.requireContext())
                    .radius(25).sampling(2).from(bitmap)
                    .into(fragment.binding.ivBlurry)
            }
        } catch (e: Exception) {}
    }

    /**
     * Nothing to release here: the blurred image goes straight into the view.
     */
    override fun onLoadCleared(drawable: Drawable?) {
    }
}
