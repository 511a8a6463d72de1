/*
 * Chooses the ViewModelProvider.Factory for an owner-scoped ViewModel: the owner's default factory
 * when it offers one, otherwise the fragment's own default factory.
 */
package com.alsavik.app.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * 从 ownerDelegate 获取 owner 的 ViewModelProvider.Factory，不可用时回退到宿主 Fragment 的 Factory
 */
internal class OwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            // The elvis covers a null factory from the owner; owners without defaults take the
            // else branch.
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
