/*
 * Finds views by their id name on a screen and in its showing dialog fragments, then reads or taps
 * the first one found, waiting after each tap.
 */
package com.alsavik.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.start.ScreenFlow

/** The views named [name] (by id; [Jobs] finds them by their words) on a screen and in its dialogs, the latest dialog first. */
internal fun views(a: Activity, name: String): List<View> {
    val id = ScreenFlow.id(name)
    // Searches depth-first: a match is listed before its children, and a layout's children are
    // visited in order.
    fun all(v: View): List<View> = (if (v.id == id) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
    val dialogs = (a as FragmentActivity).supportFragmentManager.fragments
        .mapNotNull { (it as? DialogFragment)?.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }
    // Dialogs come before the screen, so first() prefers the latest shown dialog.
    return (dialogs.reversed() + a.window.decorView).flatMap { all(it) }
}

internal fun text(a: Activity, name: String) = (views(a, name).first() as TextView).text.toString()

internal fun tap(a: Activity, name: String) {
    println("  tap $name")
    views(a, name).first().performClick()
    ScreenFlow.idle(2000)
}

/** Scrolls the list named [list] (the one holding that many items) to its item at [index] and taps it. */
internal fun tapItem(a: Activity, list: String, index: Int) {
    println("  tap $list[$index]")
    // Picks the first list long enough to hold index; index 5, for example, needs at least 6
    // items.
    val rv = views(a, list).filterIsInstance<RecyclerView>().first { (it.adapter?.itemCount ?: 0) > index }
    rv.scrollToPosition(index)
    ScreenFlow.idle(300)
    // The scroll and short idle let the row bind; the !! fails if it still has no holder.
    rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    ScreenFlow.idle(2000)
}

