/*
 * Gives view models a single-number event channel to their screen and two coroutine helpers.
 * launch starts work in viewModelScope, which is cancelled when the model is cleared. request
 * moves a block to the IO dispatcher and back. The event LiveData is set with setValue, so
 * showLoading, hideLoading and finish must be called on the main thread, as they are inside
 * launch.
 */
package com.example.common.base.mvvm

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of the view models. Screens observe [getEventLD] (VoVooBaseUI.observeViewModels):
 * 6 shows the loading view, 7 finishes the screen, 8 hides the loading view.
 */
open class BaseVM : ViewModel(), DefaultLifecycleObserver {

    /**
     * LiveData keeps the last code, so a screen that starts observing again receives it once more.
     */
    private val eventLD = MutableLiveData<Int>()

    fun getEventLD(): LiveData<Int> = eventLD

    fun showLoading() {
        eventLD.value = EVENT_SHOW_LOADING
    }

    fun hideLoading() {
        eventLD.value = EVENT_HIDE_LOADING
    }

    /**
     * Called from a view model's init block. The base's own state (the event LiveData) is made
     * with it, so there is nothing more to set up here; subclasses may add their own.
     */
    open fun initViewModel() {}
    /** Hooks a view model may override to act when one of its requests succeeded or failed. */
    open fun onRequestSucceeded() {
    }

    open fun onRequestFailed() {
    }

    /**
     * BaseActivity.bindViewModel answers this code by finishing the observing screen.
     */
    fun finish() {
        eventLD.value = EVENT_FINISH
    }

    /** Runs [block] on the main thread in the view model's scope. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** Runs [block] off the main thread and returns its result to the caller's coroutine. */
    suspend fun <T> request(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

    companion object {
        const val EVENT_SHOW_LOADING = 6
        const val EVENT_FINISH = 7
        const val EVENT_HIDE_LOADING = 8
    }
}
