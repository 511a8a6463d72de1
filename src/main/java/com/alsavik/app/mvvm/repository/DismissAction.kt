/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.alsavik.app.mvvm.repository

object DismissAction : () -> Unit {
    override fun invoke() {}
}
