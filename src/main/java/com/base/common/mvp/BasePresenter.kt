package com.base.common.mvp

/**
 * Base of the MVP presenters: holds the screen's view until [detach], which the screen's base calls
 * when it is destroyed, so late replies find no view.
 */
open class BasePresenter<V>(view: V? = null) {

    var view: V? = view
        private set

    fun isAttached(): Boolean = view != null

    open fun detach() {
        view = null
    }
}
