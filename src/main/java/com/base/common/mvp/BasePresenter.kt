/*
 * Holds a nullable view that only detach clears, plus a container of subscriptions disposed at the
 * same time.
 */
package com.base.common.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the MVP presenters: holds the screen's view until [detach], which the screen's base calls
 * when it is destroyed, so late replies find no view. Streams the screen hands over with
 * [addDisposable] are disposed then too.
 */
open class BasePresenter<V>(view: V? = null) {

    var view: V? = view
        private set

    private val disposables = CompositeDisposable()

    fun isAttached(): Boolean = view != null

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * A subclass that overrides detach has to call it, or the view and subscriptions stay held.
     */
    open fun detach() {
        view = null
        // clear disposes the current subscriptions but keeps the container, so addDisposable after
        // detach still accepts new ones.
        disposables.clear()
    }
}
