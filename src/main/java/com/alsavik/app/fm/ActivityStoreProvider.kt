/*
 * Returns the host activity's ViewModelStore, so ViewModels kept there are scoped to the activity,
 * not the fragment.
 */
package com.alsavik.app.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * activityStoreProducer 使用 requireActivity().viewModelStore
 */
internal class ActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
