/*
 * Wraps a one-argument function as a LiveData Observer that passes each changed value to that
 * function; equality and hash follow the wrapped function, so two wrappers around the same
 * function count as the same observer.
 */
package com.alsavik.app.chatroom

import androidx.lifecycle.Observer
import functions.OneArgFunction
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: OneArgFunction<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override val functionDelegate get() = function

    /**
     * Any Observer that is also a FunctionAdapter is equal to this one when its delegate equals
     * this one's function.
     */
    override fun equals(other: Any?) = if (other is Observer<*> && other is FunctionAdapter) {
        functionDelegate == other.functionDelegate
    } else {
        false
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
