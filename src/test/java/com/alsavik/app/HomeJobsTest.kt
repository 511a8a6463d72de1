/*
 * Checks the main screen after sign-up on a phone-sized screen. The first test covers a timed
 * check-in prompt that leads to the recharge screen; the second covers the bottom tabs, the home
 * list's layout and a tap on a card that reaches a profile. Views are found through views() from
 * JobScreens and through Jobs. Timing matters in the first test: the user config loads 3 s after
 * the main screen opens, and the prompt appears only after the looper's clock has moved three more
 * minutes.
 */
package com.alsavik.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.start.ScreenFlow
import com.alsavik.app.dialog.SignInDialog
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import com.alsavik.app.mvvm.repository.SignInRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import kotlinx.coroutines.runBlocking
import x4.JsonChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config

/** The main screen, its prompts and the home lists, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, tall enough for the lists
class HomeJobsTest {

    @After
    fun theNextClassStartsWithoutThisUsersPushChannel() {
        JsonChecker.instance.stop()
    }

    @Test
    fun aNewUserIsPromptedToTheRechargeCheckInWhoseButtonOpensTheRechargeScreenWithTheBalance() {
        val main = ScreenFlow.signUp()
        ScreenFlow.idle(4500) // the user config, loaded 3 s in
        // idleFor moves the paused main looper's clock, so the three minutes pass at once and the
        // delayed prompt gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3)) // a new user is prompted 3 minutes after
        ScreenFlow.idle(1500)
        assertTrue((main as FragmentActivity).supportFragmentManager.fragments.any { it is SignInDialog })
        // The server's recharge config must say this new user cannot check in yet.
        assertFalse(runBlocking { SignInRepository().getRechargeConfig() }.data!!.canCheckIn)

        // tap() searches shown dialogs before the screen, so btn_recharge is found in the prompt.
        tap(main, "btn_recharge")
        val recharge = ScreenFlow.follow(ScreenFlow.next(main, 3000))
        // The recharge screen is an activity, RechargeDialogUI, although it is opened from a
        // dialog.
        assertEquals(RechargeDialogUI::class.java, recharge.javaClass)
        assertEquals(ScreenFlow.view(recharge, "b0d"), ScreenFlow.view(recharge, "e6").parent) // Get VIP is in the VIP entry the code hides for VIPs
        // The balance text is the server's gold turned into a string with no formatting, so 0
        // would read "0".
        assertEquals("${runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold}", text(recharge, "a7y"))
        assertTrue(Jobs.shows(recharge, recharge.getString(app.alsavik.alsavik.R.string.wallet_recharge_check_in_tip))) // the check-in's tip says what a recharge unlocks
    }

    @Test
    fun theHomeTabListsUsersFromTheStandInAndOneOpensTheirProfile() {
        val main = ScreenFlow.signUp()
        // Each tab's box ends at or before the next one's left edge. The last tab ends past three
        // quarters of the window width, for example beyond 810 px in a 1080 px window.
        assertTrue(listOf("nav_home", "nav_dynamic", "nav_message", "nav_my").map { Jobs.box(views(main, it)[0]) }.let { tabs -> tabs.zipWithNext().all { (a, b) -> a.right <= b.left } && tabs.last().right > main.window.decorView.width * 3 / 4 }) // the tabs spread across the bar in the pages' order
        // Reads each icon's GradientDrawable colour. The home icon must differ from the first of
        // the others, and the other three must share one colour.
        listOf("iv_nav_home", "iv_nav_dynamic", "iv_nav_message", "iv_nav_my").map { ((views(main, it)[0] as android.widget.ImageView).drawable as android.graphics.drawable.GradientDrawable).color!!.defaultColor }.let { (home, a, b, c) -> assertTrue(home != a && setOf(a, b, c).size == 1) } // Home shows selected, the others alike unselected
        ScreenFlow.click(main, "nav_home")
        ScreenFlow.idle(1500)
        // views() can find several lists named recycler_view; the first one that has rows is used.
        val card = views(main, "recycler_view").filterIsInstance<RecyclerView>().first { it.childCount > 0 }.getChildAt(0)
        val name = (card.findViewById<TextView>(ScreenFlow.id("a_p"))).text.toString()
        // The first card must end at or before the second begins, so the list shows them side by
        // side.
        assertTrue(card.right <= (card.parent as RecyclerView).getChildAt(1).left) // cards side by side, no overlap
        assertEquals(card.height, card.findViewById<View>(ScreenFlow.id("yl")).height) // the photo fills the card, the words on it
        assertEquals(views(main, "a2q")[0].top, views(main, "a2s")[0].top) // the home tabs in one row above the list
        // Adapter position 3 must be bound, so at least four cards are laid out; the !! fails
        // otherwise.
        val live = (card.parent as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView // the live streams' entry
        assertEquals("Live", Jobs.text(live, "a_p"))
        assertFalse(live.findViewById<View>(ScreenFlow.id("dv")).isShown) // no call button
        // The shown dz must have a sibling TextView reading Chat with the same width and top, so
        // the word lies over it.
        assertTrue(views(main, "dz").first { it.isShown }.let { dz -> (dz.parent as android.view.ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) }.any { it is TextView && it.text == "Chat" && it.width == dz.width && it.top == dz.top } }) // an offline user's card: its chat button says Chat
        views(main, "dz").first { it.isShown }.let { dz -> assertTrue(Jobs.box((dz.parent as View).findViewById(ScreenFlow.id("a_p"))).right <= Jobs.box(dz).left) } // the offline card's name ends before its Chat button
        // After the click on a2q, a new user's tab has nothing in it.
        views(main, "a2q")[0].performClick(); ScreenFlow.idle(1500)
        assertTrue(Jobs.shows(main, "Nothing here yet")) // a new user's Follow tab says it is empty
        // The card captured earlier is clicked after the tab switch. Its name was read first so
        // the profile can be checked against it.
        card.performClick()
        val profile = ScreenFlow.follow(ScreenFlow.next(main, 3000))
        ScreenFlow.idle(1500)
        assertTrue(Jobs.shows(profile, name))
    }
}
