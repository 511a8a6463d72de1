package com.alsavik.app.fm

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import java.io.File
import java.lang.ref.WeakReference
import m3.dasdw_2
import n3.dwdwdw_2
import w9.dwqfrwerfwere_2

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
) : dasdw_2<File>() {
    override fun dasdw(resource: File, transition: dwdwdw_2<in File>?) {
        try {
            val fm = reference.get()
            // Only draws while the weakly held fragment still exists and is visible; otherwise the
            // loaded file is ignored.
            if (fm != null && fm.isVisible) {
                // Decoding and blurring run inside the try, so any exception leaves the background
                // unchanged.
                val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                dwqfrwerfwere_2.dwdwdw(fm.requireContext())
                    .dwdwdw(25).dasdw(2).dadwdwq(bitmap)
                    .dwdwdw(fragment.binding.ivBlurry)
            }
        } catch (e: Exception) {}
    }

    override fun dwqfrwerfwere(drawable: Drawable?) {
    }
}
