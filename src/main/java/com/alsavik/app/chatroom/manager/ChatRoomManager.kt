/*
 * Keeps one process-wide floating FrameLayout and a floating flag. getFloatingView creates the
 * view lazily and detaches it so that any page can add it. close detaches the view and drops it,
 * so the next request builds a new one.
 */
package com.alsavik.app.chatroom.manager

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The minimized chat room: one floating view that each page attaches (VoVooBaseUI moves it from
 * page to page while "chat_room_minimize" is true).
 */
object ChatRoomManager {

    private var floatingView: View? = null

    var isFloating = false
        private set

    /** The floating view, taken off the page that held it so the caller can attach it. */
    fun getFloatingView(activity: Activity): View {
        // Built with the application context rather than the activity, so the view can move
        // between activities without holding on to any one of them.
        val view = floatingView ?: FrameLayout(activity.applicationContext).also {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.BOTTOM
            )
            floatingView = it
        }
        (view.parent as? ViewGroup)?.removeView(view)
        // A view can have only one parent, so it is removed from its old page before being
        // returned. Adding a view that still has a parent throws.
        return view
    }

    fun setFloating(floating: Boolean) {
        isFloating = floating
    }

    /** Closes the minimized room: its view leaves the page and is dropped. */
    fun close() {
        floatingView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // The next getFloatingView call builds a new, empty view.
        floatingView = null
        isFloating = false
    }
}
