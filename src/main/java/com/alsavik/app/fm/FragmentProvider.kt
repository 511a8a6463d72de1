/*
 * Returns the same fragment on every call, for use as the ViewModelStoreOwner.
 */
package com.alsavik.app.fm

import androidx.fragment.app.Fragment

/**
 * 返回宿主 Fragment 自身，作为 ViewModelStoreOwner
 */
internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
