/*
 * Opens the app's screens under Robolectric with native graphics, so views get real sizes. It then
 * checks what a user would see: words on buttons and tabs, boxes that do not overlap, and screens
 * that open from taps. shown asserts a view is visible and has non-zero width and height. word
 * gathers the text of a view and all its descendants, so a button made of an icon and a label
 * compares by its label.
 */
package com.alsavik.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.lorletor.alsavik.ui.VipUI
import app.alsavik.alsavik.R
import app.start.ScreenFlow
import com.alsavik.app.Jobs.box
import com.alsavik.app.chatroom.CoinSellerChatActivity
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvp.ui.activity.SelectSexActivity
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What a user sees on the screens: views apart, buttons with words, and the screens open and answer taps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {


    /**
     * The assertion message names the view, so a failure shows which one was hidden or empty.
     */
    private fun shown(a: Activity, name: String): View {
        val v = ScreenFlow.view(a, name)
        assertTrue("$name shown", v.isShown && v.width > 0 && v.height > 0)
        return v
    }

    /**
     * The recursion joins child text in layout order. For example, an ImageView followed by a
     * TextView reading "Video call" gives "Video call", since non-text leaves add "".
     */
    private fun word(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is android.view.ViewGroup -> (0 until v.childCount).joinToString("") { word(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun signInButtonsAndTabsShowApartWithTheirWords() {
        ScreenFlow.server()
        var a: Activity = ScreenFlow.open(SplashUI::class.java)
        a = ScreenFlow.follow(ScreenFlow.next(a, 8000))
        val device = shown(a, "btn_device_login")
        val google = shown(a, "btn_google_login")
        assertEquals("Device login", word(device))
        assertEquals("Google login", word(google))
        // Rect.intersects returns true on any shared area, so this checks that the two buttons do
        // not overlap at all.
        assertFalse(Rect.intersects(box(device), box(google)))

        ScreenFlow.click(a, "btn_device_login")
        a = ScreenFlow.follow(ScreenFlow.next(a, 8000))
        assertTrue(a is SelectSexActivity)
        ScreenFlow.click(a, "f6")
        a = ScreenFlow.follow(ScreenFlow.next(a, 8000))
        assertTrue(a is MainActivity)
        ScreenFlow.idle(1000)

        // The pager takes the room left; the four tabs sit side by side below it, at the bottom.
        val pager = box(shown(a, "view_page"))
        val tabs = listOf("nav_home", "nav_dynamic", "nav_message", "nav_my").map { shown(a, it) }
        assertEquals(listOf("Home", "Moments", "Messages", "Me"), tabs.map { word(it) })
        val screen = a.window.decorView.height
        // Each tab must lie between the pager's bottom and the screen's bottom, and must start at
        // or after the previous tab's right edge.
        for ((i, t) in tabs.withIndex()) {
            val b = box(t)
            assertTrue(b.top >= pager.bottom && b.bottom <= screen)
            if (i > 0) assertTrue(b.left >= box(tabs[i - 1]).right)
        }
        // The pager must take more than half the window height, so the tabs cannot crowd it.
        assertTrue(pager.height() > screen / 2)
        ScreenFlow.click(a, "nav_message")
        assertEquals(listOf("Calls", "Messages"), listOf("tv_call", "tv_message").map { word(shown(a, it)) })
    }

    @Test
    fun aCallFromTheHomeListRingsWithoutAnAcceptButton() {
        val main = ScreenFlow.signUp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The home list fills in from the stand-in's users.
        val end = System.currentTimeMillis() + 8000
        // Polls every 200 ms for up to 8 s until the list's call view exists.
        while (main.findViewById<View>(ScreenFlow.id("dv")) == null && System.currentTimeMillis() < end) ScreenFlow.idle(200)
        if (main.findViewById<View>(ScreenFlow.id("dv")) == null) ScreenFlow.screen(main)
        assertEquals("Video call", word(shown(main, "dv")))
        ScreenFlow.click(main, "dv")
        val dial = ScreenFlow.follow(ScreenFlow.next(main, 8000))
        ScreenFlow.idle(1000)
        assertTrue(dial is VideoCallActivity)
        // The caller's own dial screen (its ring tone read from the assets) offers hang-up, not accept.
        assertEquals("Decline", word(shown(dial, "fb")))
        // The accept control can exist while hidden, so the test checks its visibility and not
        // whether it is present.
        assertFalse(ScreenFlow.view(dial, "f0").isShown)
    }

    @Test
    fun vipShowsTheFirstMonthAndRenewalPrices() {
        val main = ScreenFlow.signUp()
        ScreenFlow.click(main, "nav_my")
        ScreenFlow.click(main, "tv_vip")
        val vip = ScreenFlow.follow(ScreenFlow.next(main, 8000))
        ScreenFlow.idle(1000)
        assertTrue(vip is VipUI)
        // The price line is the string the code names by number (0x7f12019d), with the stand-in's VIP prices.
        assertEquals("First month \$4.99, then \$9.99 a month", word(shown(vip, "a7k")))
    }

    @Test
    fun theCoinSellerChatsGiftSendAndRechargeAnswerATap() {
        ScreenFlow.signUp()
        // Reached only from the voice-room area, so opened directly, with a service account (its name holds "eve").
        val app = RuntimeEnvironment.getApplication()
        // The imUsername extra picks the account the chat screen opens with.
        val chat = ScreenFlow.open(CoinSellerChatActivity::class.java,
            Intent(app, CoinSellerChatActivity::class.java).putExtra("imUsername", "eve10001"))
        ScreenFlow.idle(1000)
        // Send with no gift chosen asks for one; recharge opens the recharge screen.
        ScreenFlow.click(chat, "fj")
        // The aa2 toast is the answer to a send with no gift chosen.
        assertEquals(app.getString(R.string.aa2), ShadowToast.getTextOfLatestToast())
        ScreenFlow.click(chat, "x8")
        // The safe calls make a missing intent fail the comparison instead of throwing.
        assertEquals(RechargeDialogUI::class.java.name, ScreenFlow.next(chat, 8000)?.component?.className)
        // After the switch, the text box must be hidden.
        ScreenFlow.click(chat, "btn_im_voice_switch"); assertFalse(ScreenFlow.view(chat, "edit_i_m_send").isShown) // the text box gives way to the record button
    }
}
