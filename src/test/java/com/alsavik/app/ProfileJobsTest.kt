package com.alsavik.app

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import app.alsavik.alsavik.R
import app.start.ScreenFlow
import com.alsavik.app.Jobs.box
import com.alsavik.app.Jobs.me
import com.alsavik.app.Jobs.text
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.alsavik.app.ui.PersonalInfoUI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Party
import util.Prefs

/** The user's profile, posts and relations, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /**
     * Reads a view's current text. The cast throws ClassCastException if the id names anything
     * other than a TextView, so only pass text views.
     */
    private fun shown(a: Activity, id: String) = (ScreenFlow.view(a, id) as TextView).text.toString()

    /** A seeded user's profile, reached from their post in the feed. */
    private fun profileOf(main: Activity, name: String): Activity {
        // The seeded user must have a post in the feed, because their profile is reached through
        // the avatar in that post's row.
        ScreenFlow.click(main, "nav_dynamic")
        Jobs.tapInRow(main, name, "iv_avatar")
        // The assertion on the activity type makes a wrong screen fail here, not in a later lookup
        // that would give a less clear error.
        return Jobs.next(main).also { assertTrue(it is PersonalInfoUI) }
    }

    /**
     * Later assertions identify this profile's user by id 10001, so the seeded post, the
     * repository lookups and the block and report checks all rely on that id.
     */
    private fun linasProfile(main: Activity) = profileOf(main, "Lina")


    @Test
    fun anEditedNameAndAvatarShowOnTheMyTab() {
        val main = Jobs.myTab(ScreenFlow.signUp())
        ScreenFlow.click(main, "tv_edit_info")
        val edit = Jobs.next(main)
        // The top of one box at or below the bottom of the other means the two views do not
        // overlap vertically.
        assertTrue(box(ScreenFlow.view(edit, "jj")).top >= box(ScreenFlow.view(edit, "b07")).bottom) // the nickname field below the title bar
        assertTrue(Jobs.shows(edit, text(R.string.ui_message_clear))) // the nickname's clear control has its word
        ScreenFlow.type(edit, "jj", "Noor")
        ScreenFlow.click(edit, "e1")
        assertEquals(text(R.string.a44), Jobs.toast())
        // ScreenFlow.back returns to the main screen, so this checks that the My tab refreshed its
        // nickname after the edit screen closed.
        assertEquals("Noor", shown(ScreenFlow.back(main), "tv_nick_name"))
        assertEquals("Noor", me().nickname)

        // The avatar address is captured before the change so the comparison below can detect that
        // it was replaced.
        val before = me().avatar
        ScreenFlow.click(main, "civ_avatar")
        val edit2 = Jobs.next(main)
        ScreenFlow.click(edit2, "qr")
        val avatar = Jobs.next(edit2)
        ScreenFlow.click(avatar, "z9")
        Jobs.pick("face.png")
        ScreenFlow.click(avatar, "e1")
        ScreenFlow.idle(1000)
        assertTrue(avatar.isFinishing)
        assertNotEquals(before, me().avatar)
        assertTrue("the avatar is the uploaded file's address: ${me().avatar}", me().avatar!!.startsWith("http"))
    }

    @Test
    fun aLikedPostCountsOneMoreAndATranslatedPostShowsItsTranslation() {
        val main = ScreenFlow.signUp()
        ScreenFlow.click(main, "nav_dynamic")
        // A blank or non-numeric count is read as 0, so an unliked post with an empty label
        // expects "1" after the tap.
        val likes = Jobs.rowText(main, "Maya", "tv_like").toIntOrNull() ?: 0
        // The four boxes are destructured in the order of the id list: avatar, More, content,
        // Like.
        listOf("iv_avatar", "iv_more", "tv_content", "btn_like").map { box(Jobs.inRow(main, "Maya", it)) }.let { (a, m, t, l) -> assertTrue(a.top == m.top && m.bottom <= t.top && t.bottom <= l.top) } // the author with More on top, then the text, then Like
        Jobs.tapInRow(main, "Maya", "btn_like")
        assertEquals((likes + 1).toString(), Jobs.rowText(main, "Maya", "tv_like"))
        Jobs.tapInRow(main, "Maya", "tv_translate")
        assertTrue(Jobs.rowText(main, "Maya", "tv_content").startsWith("[en] "))
        assertTrue(Jobs.inRow(main, "New dance video", "iv_video_play").isShown) // Sofia's video post shows its play button
        Jobs.tapInRow(main, "New dance video", "iv_video_play"); assertEquals("https://img.sample.example/a/4.mp4", Jobs.next(main).intent.getStringExtra("key_url")) // which plays her video

        val again = ScreenFlow.open(MainActivity::class.java)
        ScreenFlow.click(again, "nav_dynamic")
        assertEquals((likes + 1).toString(), Jobs.rowText(again, "Maya", "tv_like"))
    }

    @Test
    fun aPublishedPostKeepsItsWholeTextAndShowsInMyPosts() {
        val main = ScreenFlow.signUp()
        ScreenFlow.click(main, "nav_dynamic")
        assertTrue(views(main, "a8p")[0].bottom <= views(main, "a11")[0].top) // the tab's title above its posts
        (ScreenFlow.view(main, "fc").parent as View).findViewById<androidx.recyclerview.widget.RecyclerView>(ScreenFlow.id("y7")).let { list -> list.scrollBy(0, 100_000); ScreenFlow.idle(300); assertFalse(Rect.intersects(box((0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(ScreenFlow.id("btn_call")) }.last()), box(ScreenFlow.view(main, "fc")))) } // the last post's Call scrolls clear of New post
        // The loop posts twice, and the order matters: the second text, with its ampersand, is the
        // newest post, and the My posts check below expects it at position 0.
        for (words in listOf("Good morning", "Good night & sleep well")) {
        ScreenFlow.click(main, "fc")
        Jobs.popupTap("u5")
        Jobs.pick("night.png")
        val release = Jobs.next(main)
        ScreenFlow.type(release, "edit_rel_dyn", words)
        // With the picture removed, a text-only post must be rejected, so the same screen is
        // reused for the successful post that follows.
        views(release, "z8")[0].performClick() // the picture taken off, text alone is refused with what a post needs
        ScreenFlow.click(release, "btn_confirm"); assertEquals("Add a picture or video before posting", Jobs.toast())
        // Tapping the first tile of the picture list opens the picker again, and the picture is
        // added back before the confirmed post.
        tapItem(release, "rv_rele_dyn", 0); Jobs.pick("night.png")
        ScreenFlow.click(release, "btn_confirm")
        // The wait covers the picture upload and the publish call; the release screen only
        // finishes once both have answered.
        ScreenFlow.idle(1500)
        assertTrue(release.isFinishing)
        }

        ScreenFlow.click(main, "nav_my")
        ScreenFlow.click(main, "tv_my_dynamic")
        val mine = Jobs.next(main)
        assertTrue(Jobs.shows(mine, "Good night & sleep well"))
        assertTrue(Jobs.inRow(mine, "Good night & sleep well", "picture_recycler_view").height > 0) // the post's picture shows
        // The row's adapter position, not its position on screen, is compared, so scrolling cannot
        // affect the check.
        assertEquals(0, ScreenFlow.row(mine, "Good night & sleep well")!!.let { (it.parent as androidx.recyclerview.widget.RecyclerView).getChildAdapterPosition(it) }) // newest first, as the feed
        // Tapping the user's own avatar opens their own profile, where the chat button must be
        // hidden.
        assertFalse(ScreenFlow.view(Jobs.next(mine.also { Jobs.tapInRow(it, "Good night & sleep well", "iv_avatar") }), "iv_chat").isShown) // one's own profile offers no chat with oneself
    }

    @Test
    fun followingBlockingAndUnlockingAPrivatePictureOnAProfile() {
        val main = ScreenFlow.signUp()
        val lina = linasProfile(main)
        assertTrue(listOf(R.string.ui_back, R.string.ui_more, R.string.ui_follow, R.string.ui_chat).all { Jobs.shows(lina, text(it)) }) // its image buttons have words
        // its views one below another, none drawn over another
        val views = listOf("iv_back", "iv_avatar", "tv_nick_name", "cardplay", "tv_age2", "cl_private_picture", "iv_follow", "iv_chat", "tv_call_price")
            .map { ScreenFlow.view(lina, it) }.filter { it.isShown && !box(it).isEmpty }
        // Each pair is compared once: every view is checked only against the views after it in the
        // list.
        for ((i, v) in views.withIndex()) assertTrue(views.drop(i + 1).none { Rect.intersects(box(v), box(it)) })
        val fans = shown(lina, "tv_fans_num").toInt()
        assertTrue(listOf(R.string.ui_fans, R.string.ui_wealth_level, R.string.ui_charm_level).all { Jobs.shows(lina, text(it)) }) // the counts are labelled
        ScreenFlow.click(lina, "iv_follow")
        assertEquals((fans + 1).toString(), shown(lina, "tv_fans_num"))
        assertEquals(1, runBlocking { UserRepository().getUserInfo("10001") }.data!!.relationStatus)

        ScreenFlow.click(lina, "cl_private_picture")
        val pictures = Jobs.next(lina)
        assertEquals("30 Coins", shown(pictures, "tv_coin"))
        // The balance is read just before the purchase, so the expected value follows from any
        // starting amount: for example 500 before gives 470 after.
        val gold = runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold
        ScreenFlow.click(pictures, "tv_coin")
        ScreenFlow.idle(800)
        assertEquals(gold - 30, runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold)
        assertFalse(ScreenFlow.view(pictures, "tv_coin").isShown) // the price goes with the locked overlay

        ScreenFlow.click(lina, "iv_more")
        Jobs.tap(lina, text(R.string.mvp_action_block))
        // Only the first blacklist page is read, which is enough for a newly signed-up user with a
        // single block.
        assertTrue(runBlocking { UserRepository().getBlackList(0) }.data!!.list!!.any { it.id == 10001L })
    }

    @Test
    fun anAnonymousReportWithAPictureReachesTheStandInWithTheUploadedPicture() {
        val lina = linasProfile(ScreenFlow.signUp())
        ScreenFlow.click(lina, "iv_more")
        Jobs.tap(lina, text(R.string.mvp_action_report))
        val report = Jobs.next(lina)
        assertTrue(box(ScreenFlow.view(report, "b07")).top < box(ScreenFlow.view(report, "jd")).top && listOf("a9o", "a9p", "a9q").all { shown(report, it).isNotBlank() }) // the title bar on top; the labels have words
        ScreenFlow.type(report, "jd", "Rude messages & fake photos")
        ScreenFlow.click(report, "og") // the "+" tile opens the picker
        Jobs.pick("proof.png")
        // Jobs.scrolledTo is asserted true for Submit before it is tapped.
        assertTrue(Jobs.scrolledTo(report, "a8d")) // Submit stays in the window on a small screen
        ScreenFlow.click(report, "a8d")
        ScreenFlow.idle(1500)
        assertEquals(text(R.string.a3y), Jobs.toast())
        val sent = Party.lastSent(me().id, true)!!
        assertEquals(10001L, sent.get("toUserId").asLong)
        assertEquals("Rude messages & fake photos", sent.get("content").asString)
        assertTrue(Party.uploadedBytes(sent.get("uploadFileIds").asString) > 0)
    }

    @Test
    fun theFollowingFansAndBlacklistScreensListTheirUsersAndTheBlacklistLetsOneGo() {
        val main = ScreenFlow.signUp()
        ScreenFlow.click(linasProfile(main), "iv_follow")
        // The test returns to the main screen first, because profileOf starts from the feed tab of
        // the main activity.
        val maya = profileOf(ScreenFlow.back(main), "Maya")
        ScreenFlow.click(maya, "iv_more")
        Jobs.tap(maya, text(R.string.mvp_action_block))

        Party.call(10004L, "POST", "user/follow", "toUserId=${me().id}") // Sofia follows the user

        Jobs.myTab(ScreenFlow.back(main))
        ScreenFlow.click(main, "tv_follow")
        val follows = Jobs.next(main)
        assertTrue(Jobs.shows(follows, "Lina"))
        assertTrue(runBlocking { UserRepository().getFollowList(0) }.data!!.list!!.any { it.id == 10001L })
        ScreenFlow.click(follows, "tv_tab2") // the fans
        assertTrue(Jobs.shows(follows, "Sofia"))
        assertTrue(runBlocking { UserRepository().getFansList(0) }.data!!.list!!.any { it.id == 10004L })

        assertTrue(Jobs.scrolledTo(main, "tv_black_list")) // the My tab's entries scroll on a small screen
        ScreenFlow.click(main, "tv_black_list")
        val blacklist = Jobs.next(main)
        assertTrue(box(ScreenFlow.view(blacklist, "b07")).bottom <= box(ScreenFlow.view(blacklist, "y7")).top) // the title bar, then the list
        Jobs.tapInRow(blacklist, "Maya", "iv_delete")
        assertFalse(Jobs.shows(blacklist, "Maya"))
        // The list may be null once the blacklist is empty, and orEmpty keeps the check from
        // throwing in that case.
        assertFalse(runBlocking { UserRepository().getBlackList(0) }.data!!.list.orEmpty().any { it.id == 10002L })
    }

    @Test
    fun aProfileVisitShowsInThatUsersVisitors() {
        val main = ScreenFlow.signUp()
        // The visitor's nickname is captured before signing out, because after the device login
        // below me() returns a different user.
        val visitor = me().nickname!!
        linasProfile(main)

        Jobs.myTab(ScreenFlow.back(main))
        ScreenFlow.click(main, "tv_setting")
        val settings = Jobs.next(main)
        ScreenFlow.click(settings, "btn_logout")
        Jobs.confirm()
        val login = Jobs.next(settings)
        Prefs.putString("device_id", "seed-device-1")
        ScreenFlow.click(login, "btn_device_login")
        val linas = Jobs.myTab(Jobs.next(login))
        ScreenFlow.click(linas, "tv_visitors")
        val visitors = Jobs.next(linas)
        assertTrue(runBlocking { UserRepository().getVisitList(0) }.data!!.list!!.any { it.user?.nickname == visitor })
        assertTrue(Jobs.shows(visitors, visitor))
        assertTrue(box(ScreenFlow.view(visitors, "b07")).top < box(ScreenFlow.view(visitors, "a11")).top && shown(visitors, "e1") == text(R.string.ui_get_vip) && shown(visitors, "a86").isNotBlank()) // title bar on top; the VIP banner's words
    }
}
