/*
 * Publishes the running Application through static accessors set in onCreate, and holds a
 * screenshot flag that starts as allowed.
 */
package com.base.common.base

import android.app.Application
import android.content.Context

/**
 * Base of the app's Application: keeps the running instance for code that has no Context at hand,
 * and the server's screenshot setting that the screens apply.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // getContext throws until this line has run, because app is lateinit.
        app = this
        // Initialises the blankj utility library with this application before any screen uses it.
        com.blankj.utilcode.util.Utils.init(this)
        u1.AppContext.init(this)
    }

    companion object {
        private lateinit var app: BaseApplication
        private var allowSnapshot = true

        @JvmStatic
        fun getContext(): Context = app

        @JvmStatic
        fun setAllowSnapshot(allow: Boolean) {
            allowSnapshot = allow
        }

        @JvmStatic
        fun isScreenshotEnabled(): Boolean = allowSnapshot
    }
}
