/*
 * Holds the helpers the job tests share. They read the signed-in user and config, find views by
 * their visible words or inside list rows, and tap them. They also fake input Robolectric does not
 * supply: pushed messages, picker results and the soft keyboard. Word searches walk the view tree
 * depth-first and skip anything not VISIBLE, and every tap is followed by a ScreenFlow idle so the
 * screen can react before the next step.
 */
package com.alsavik.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.start.ScreenFlow
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UserBean
import com.google.gson.JsonPrimitive
import com.alsavik.app.mvvm.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Party

/** What the job tests share: the signed-in user as the stand-in holds it, the last toast, taps on words. */
object Jobs {

    /**
     * Asks the server for the current user; the !! operators fail the test if the reply has no
     * data or no user.
     */
    fun me(): UserBean = runBlocking { UserRepository().getUser() }.data!!.user!!

    /** Waits for the user config, which the main screen loads 3 s after it opens. */
    fun awaitUserConfig() = repeat(40) { if (MyApplication.getInstance().userConfig == null) ScreenFlow.idle(250) }

    /** The last toast's words, whether set as its text or shown in its own view. */
    fun toast(): String? = (ShadowToast.getTextOfLatestToast()?.toString() ?: ShadowToast.getLatestToast()?.view?.let { firstText(it) })
        .also { if (it == null) println("  no toast text: ${ShadowToast.shownToastCount()} shown, latest ${ShadowToast.getLatestToast()}") }

    private fun firstText(v: View): String? =
        if (v is TextView) v.text.toString() else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstText(g.getChildAt(it)) } }

    fun text(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /** Where [v] stands in its window. */
    fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** [idName] on [a] as a user scrolls to it: true if it then shows whole within the window. */
    fun scrolledTo(a: Activity, idName: String): Boolean = ScreenFlow.view(a, idName).let { v ->
        v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true); ScreenFlow.idle(100)
        // Only the bottom edge is checked against the window height, and a zero-height view counts
        // as not shown. Passing true to requestRectangleOnScreen scrolls without animation.
        v.height > 0 && box(v).bottom <= a.window.decorView.height }

    /** The words of the view [idName] in [row]. */
    fun text(row: View, idName: String): String = row.findViewById<TextView>(ScreenFlow.id(idName)).text.toString()

    /** [from]'s text message reaches the signed-in user as the server pushes it (ws/im/p2p/msg/insert). */
    fun messageFrom(from: Long, text: String) = Party.push(MyApplication.getCurrentUser().id, "ws/im/p2p/msg/insert",
        """{"from":$from,"to":${MyApplication.getCurrentUser().id},"type":"text","bodyString":${JsonPrimitive(text)},"ts":${System.currentTimeMillis()}}""")

    /** Taps the view showing [words], or the row holding it, on the screen or its open dialog. */
    fun tap(a: Activity, words: String) {
        // Shown dialogs are searched newest first, then the screen; the first depth-first match
        // wins.
        val v = ShadowDialog.getShownDialogs().reversed().filter { it.isShowing }.firstNotNullOfOrNull { find(it.window!!.decorView, words) }
            ?: find(a.window.decorView, words) ?: throw AssertionError("nothing shows '$words' on ${a.javaClass.simpleName}")
        println("  tap '$words'")
        var c: View = v
        // Climbs to the nearest ancestor with a click listener, so tapping a label clicks its row.
        // If there is none, the climb ends at the window root and the root is clicked.
        while (!c.hasOnClickListeners() && c.parent is View) c = c.parent as View
        c.performClick()
        ScreenFlow.idle(500)
    }

    /** The view [idName] in the list row that shows [words], scrolling the lists to it if needed. */
    fun inRow(a: Activity, words: String, idName: String): View {
        rowView(a, words, idName)?.let { return it }
        // Scrolls only shown lists that are not pages of a ViewPager2. Each is moved through every
        // position with a 30 ms idle, and the row is searched again after each scroll.
        for (list in lists(a.window.decorView).filter { it.isShown && it.parent !is androidx.viewpager2.widget.ViewPager2 }) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            ScreenFlow.idle(30)
            rowView(a, words, idName)?.let { return it }
        }
        throw AssertionError("no row shows '$words' and $idName on ${a.javaClass.simpleName}")
    }

    private fun rowView(a: Activity, words: String, idName: String): View? = findAll(a.window.decorView, words).firstNotNullOfOrNull { v ->
        var row: View = v
        // Climbs to the direct child of a RecyclerView, which is the row. Words outside any list
        // climb to the window root, and the whole window is then searched for idName.
        while (row.parent is View && row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.findViewById<View>(ScreenFlow.id(idName))
    }

    /** The lists under [v]. */
    fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> =
        (if (v is androidx.recyclerview.widget.RecyclerView) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())

    /** Presses the open dialog's positive button. */
    fun confirm() {
        // last with a predicate throws when no dialog is showing.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing }
        println("  confirm ${dialog.javaClass.simpleName}")
        dialog.findViewById<View>(android.R.id.button1).performClick()
        ScreenFlow.idle(500)
    }

    fun tapInRow(a: Activity, words: String, idName: String) {
        println("  tap $idName in the row of '$words'")
        inRow(a, words, idName).performClick()
        ScreenFlow.idle(500)
    }

    fun rowText(a: Activity, words: String, idName: String): String = (inRow(a, words, idName) as TextView).text.toString()

    /** Taps [idName] in the menu that popped up. */
    fun popupTap(idName: String) {
        val popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        println("  tap $idName in the popup")
        popup.contentView.findViewById<View>(ScreenFlow.id(idName)).performClick()
        ScreenFlow.idle(300)
    }

    /** Whether the screen shows [words] within a few seconds (lists load after the screen opens). */
    fun shows(a: Activity, words: String): Boolean {
        // Checks up to 15 times, 200 ms apart, so about 3 s in all, and returns as soon as the
        // words are found.
        repeat(15) { if (find(a.window.decorView, words) != null) return true; ScreenFlow.idle(200) }
        return false
    }

    /** The views under [v] that show [words], each with all its parents visible. */
    fun findAll(v: View, words: String): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else (if (v is TextView && v.text.toString() == words) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it), words) } } ?: emptyList())

    private fun find(v: View, words: String): View? {
        if (v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == words) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), words)?.let { return it }
        return null
    }

    /** The system picker the screen opened answers with a picture the user chose (a small PNG made here). */
    fun pick(name: String) {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, name)
        // Makes a 40×40 bitmap, then compresses it as PNG at quality 100 into the app's cache
        // directory under the given name.
        val bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val media = com.luck.picture.lib.entity.LocalMedia()
        media.path = file.path
        media.realPath = file.path
        media.cutPath = file.path
        // path, realPath and cutPath all point at the same file and isCut is set, so whichever
        // path the screen reads leads to the same picture.
        media.isCut = true
        media.fileName = name
        media.mimeType = "image/png"
        media.width = 40
        media.height = 40
        media.size = file.length()
        println("  picker answers $name")
        // Calls the result listener of the picker's shared config directly. The screen must have
        // opened the picker first so that this listener is set.
        com.luck.picture.lib.config.SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(media))
        ScreenFlow.idle(300)
    }

    /** The main screen's My tab, shown. */
    fun myTab(main: Activity): Activity {
        ScreenFlow.click(main, "nav_my")
        // Returns the same activity, now showing that tab.
        return main
    }

    /**
     * From now on the soft keyboard comes up, [height] px tall, whenever [a] asks for it (Robolectric opens none), and
     * tells [a]'s keyboard listener (the one it registered with KeyboardUtils) its height, as a device's keyboard would.
     */
    fun keyboard(a: Activity, height: Int = 240) = org.robolectric.Shadows.shadowOf(a.getSystemService(android.view.inputmethod.InputMethodManager::class.java))
        .setSoftInputVisibilityHandler { shown ->
            if (!shown) return@setSoftInputVisibilityHandler
            // The layout listener is read from the content view's tag, so this works only after
            // the screen has registered its listener with KeyboardUtils.
            val layout = a.findViewById<View>(android.R.id.content).getTag(-8) // KeyboardUtils' layout listener
            // Reads the listener from the layout's private field by reflection and tells it the
            // given height, 240 px by default. Hiding the keyboard calls nothing.
            val listener = layout.javaClass.getDeclaredField("val\$listener").apply { isAccessible = true }.get(layout)
            (listener as com.blankj.utilcode.util.KeyboardUtils.OnSoftInputChangedListener).onSoftInputChanged(height)
        }

    /** Opens the screen [a] starts next. */
    fun next(a: Activity): Activity = ScreenFlow.follow(ScreenFlow.next(a, 8000) ?: throw AssertionError("${a.javaClass.simpleName} opened no screen"))
}
