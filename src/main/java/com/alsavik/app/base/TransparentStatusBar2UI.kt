/*
 * Makes the status bar transparent and lets the window draw beneath it. Subclasses pick the bar
 * colour through statusBarColor and decide through isFitsSystemWindows whether content fits system
 * windows; setContentView applies that choice to whatever view is set.
 */
package com.alsavik.app.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import binding.BindingBase

open class TransparentStatusBar2UI<T : BindingBase> : VoVooBaseUI<T>() {

    open val statusBarColor = Color.TRANSPARENT
    open val isFitsSystemWindows: Boolean
        get() = false

    /**
     * The window flags are set before super.onCreate so they are in place before any content is
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
    }

    private fun applyTransparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val originVisibility: Int = window.decorView.systemUiVisibility
        val visibility = originVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // The light status bar flag asks for dark icons, so they stay visible on a light
                // page behind the transparent bar.
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = visibility
        window.statusBarColor = statusBarColor
    }

    override fun setContentView(layoutResID: Int) {
        val view: View = layoutInflater.inflate(layoutResID, null)
        setContentView(view)
    }

    override fun setContentView(view: View?) {
        view?.setFitsSystemWindows(this.isFitsSystemWindows)
        super.setContentView(view)
    }
}
