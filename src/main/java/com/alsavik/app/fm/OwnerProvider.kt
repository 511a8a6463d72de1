/*
 * Calls the producer on each invoke and casts its result to ViewModelStoreOwner, throwing when the
 * result is not one.
 */
package com.alsavik.app.fm

import androidx.lifecycle.ViewModelStoreOwner

/**
 * 直接调用 ownerProducer() 获取 ViewModelStoreOwner
 */
internal class OwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
