/*
 * Supplies ViewModel CreationExtras: the given producer's result when one is set, otherwise the
 * host activity's default extras.
 */
package com.alsavik.app.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * activityExtrasProducer 为 null 时使用宿主 Activity 的默认 CreationExtras
 */
internal class ActivityExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back through requireActivity, which throws when the fragment is detached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
