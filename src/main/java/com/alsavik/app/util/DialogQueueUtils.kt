package com.alsavik.app.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer that empties its dialog queue when the owner is destroyed.
 */
class DialogQueueUtils : DefaultLifecycleObserver {

    private lateinit var dialogQueue: ArrayList<Any>

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The queue is never assigned here, so it is cleared only once something has set it.
        if (::dialogQueue.isInitialized) dialogQueue.clear()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

}
