/*
 * Returns the host activity's default ViewModelProvider.Factory, read anew on each invoke.
 */
package com.alsavik.app.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * activityFactoryProducer 使用宿主 Activity 的 defaultViewModelProviderFactory
 */
internal class ActivityFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Needs the fragment attached; requireActivity throws otherwise.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
