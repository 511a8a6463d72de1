/*
 * Runs the message tab's jobs after a fresh sign-up: a follow notice, a declined call, an AI
 * character chat, a gift float, background notifications and deleting a chat. Other users act
 * through Party, by pushes or by server calls made as users 10001 and 10002. Each test then checks
 * views found through ScreenFlow and Jobs and, where it matters, the server or NIM state behind
 * them. After each test the app goes home and JsonChecker's instance is stopped.
 */
package com.alsavik.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import app.start.ScreenFlow
import com.alsavik.app.Jobs.text
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvvm.repository.CallRepository
import com.alsavik.app.mvvm.repository.MessageRepository
import com.google.android.material.tabs.TabLayout
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.Party
import x4.JsonChecker

/** The message tab's notices, call records and AI chat, and the gift float and message notification pushed to the app, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h600dp")
class MessageTabJobsTest {

    /**
     * The two other users; their NIM sessions are named "eve" followed by the id.
     */
    private val lina = 10001L
    private val maya = 10002L

    /** The app is left as the user leaves it (its screens stopped), so the next test's app starts alone in the foreground. */
    @After
    fun leaveTheApp() {
        ScreenFlow.home()
        JsonChecker.instance.stop()
    }

    /**
     * The signed-in user's id, read fresh each time so it follows each test's sign-up.
     */
    private fun me() = MyApplication.getCurrentUser().id

    /** The view [name] on the screen within a few seconds (the lists load after the screen opens), each shown list scrolled through its rows to find it. */
    private fun shown(a: Activity, name: String): View {
        fun lists(v: View) = Jobs.lists(v).filter { it.isShown }
        // Makes up to 10 passes. Each pass scrolls every shown list through all its rows with a 40
        // ms idle, then waits 500 ms, so two lists of 20 rows make one pass of about 2.1 s.
        repeat(10) {
            for (list in lists(a.window.decorView)) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(i)
                ScreenFlow.idle(40)
                // Searches the whole list, not one row, and accepts the view only once it is
                // shown.
                list.findViewById<View>(ScreenFlow.id(name))?.takeIf { it.isShown }?.let { return it }
            }
            ScreenFlow.idle(500)
        }
        // The message gives each shown list's item count, which is null for a list with no
        // adapter.
        throw AssertionError("no $name on ${a.javaClass.simpleName}: lists ${lists(a.window.decorView).map { it.adapter?.itemCount }}")
    }

    @Test
    fun aFollowShowsAsTheLatestNoticeWithItsCountAndIsListedWithItsUserThenRead() {
        val main = ScreenFlow.signUp()
        // Has 10001 follow the signed-up user through the server.
        Party.call(lina, "POST", "user/follow", "toUserId=${me()}")
        ScreenFlow.back(main)
        val nav = ScreenFlow.view(main, "nav_message")
        // The badge must be shown with its top no higher, and its left no further left, than the
        // Messages button's.
        assertTrue(ScreenFlow.view(main, "tv_message_tips").run { isShown && top >= nav.top && left >= nav.left }) // the unread badge on the Messages button
        ScreenFlow.click(main, "nav_message")
        // The indicator's top is at or below the word's bottom, and the tab ends at or above the
        // pager's top.
        assertTrue(ScreenFlow.view(main, "tab_message").run { findViewById<View>(ScreenFlow.id("tab_message_indicator")).top >= findViewById<View>(ScreenFlow.id("tv_message")).bottom && bottom <= ScreenFlow.view(main, "vp_message").top }) // the indicator under the word, the pager below the tab
        val notice = ScreenFlow.row(main, "Lina followed you")!!
        // One follow gives an unread count of 1 on the notice row.
        assertEquals("1", text(notice, "a90"))
        assertTrue(notice.findViewById<View>(ScreenFlow.id("a7_")).bottom <= notice.findViewById<View>(ScreenFlow.id("a5f")).top) // the name above the last message
        assertTrue(notice.height < (notice.parent as View).height) // the row takes its own height, not the list's
        notice.performClick()
        val notices = ScreenFlow.follow(ScreenFlow.next(main, 3000))
        (ScreenFlow.view(notices, "tl_interactive_message") as TabLayout).getTabAt(0)!!.view.performClick()
        ScreenFlow.idle(1000)
        assertEquals("Lina", Jobs.rowText(notices, "Lina followed you", "mvp_interaction_name"))
        // Opening the notices marks them read on the server, so the unread count is back to 0.
        assertEquals(0, runBlocking { MessageRepository().getSystemUnreadMessage() }.data!!.systemMessage!!.unreadCount)
    }

    @Test
    fun aDeclinedCallIsListedInTheCallRecords() {
        val main = ScreenFlow.signUp()
        // 10001 dials the signed-up user through the server; the call screen must open on its own
        // within 5000.
        Party.call(lina, "POST", "call/dial", "toUserId=${me()}&type=1")
        val call = ScreenFlow.follow(ScreenFlow.next(main, 5000))
        assertTrue(call is VideoCallActivity)
        ScreenFlow.click(call, "fb")
        // The decline asks for confirmation, answered with OK, and the call screen then finishes.
        Jobs.tap(call, "OK")
        ScreenFlow.idle(1000)
        assertTrue(call.isFinishing)
        ScreenFlow.back(main)
        ScreenFlow.click(main, "nav_message")
        ScreenFlow.click(main, "tab_call")
        val status = Jobs.rowText(main, "Lina", "tv_call_stats")
        // The server's newest call record has status -1, and the row shows string a4u.
        assertEquals(-1, runBlocking { CallRepository().getCallRecord(0) }.data!!.list!!.first().call.status)
        assertEquals(Jobs.text(app.alsavik.alsavik.R.string.a4u), status)
    }

    @Test
    fun aMessageToAnAiCharacterOpenedFromTheMessageTabGetsItsReply() {
        val main = ScreenFlow.signUp()
        ScreenFlow.click(main, "nav_message")
        // view2 may sit in a list row further down, so shown() scrolls the lists to reach it.
        var header: View = shown(main, "view2")
        assertTrue(Jobs.shows(main, text(app.alsavik.alsavik.R.string.ui_ai_chats)))
        // Climbs to the nearest ancestor with a click listener, as Jobs.tap does, because view2
        // itself may have none.
        while (!header.hasOnClickListeners() && header.parent is View) header = header.parent as View
        header.performClick()
        val characters = ScreenFlow.follow(ScreenFlow.next(main, 3000))
        Jobs.tap(characters, "Luna")
        val chat = ScreenFlow.follow(ScreenFlow.next(characters, 3000))
        assertTrue(ScreenFlow.view(chat, "db").top >= ScreenFlow.view(chat, "a11").bottom) // the input under the messages
        assertTrue(listOf("Back", "Reset", "Send").all { Jobs.shows(chat, it) }) // its image buttons have words
        ScreenFlow.type(chat, "jd", "Do you like the stars?")
        ScreenFlow.click(chat, "eq")
        ScreenFlow.idle(2500)
        // With one of the three free messages used, the tip is string abh formatted with 2.
        assertEquals(chat.getString(app.alsavik.alsavik.R.string.abh, 2), text(chat.window.decorView, "a8k")) // Luna's 3 free messages, one used: the tip counts it
        // The held messages end with the user's question followed by the reply, whose role is
        // assistant.
        val held = runBlocking { AiChatRepository.instance.getMessages(1, 0) }.data!!.list!!
        assertEquals("Do you like the stars?", held[held.size - 2].content)
        assertEquals("assistant", held.last().role)
        assertTrue(Jobs.shows(chat, held.last().content!!))
        assertNotNull(ScreenFlow.row(chat, "Do you like the stars?"))
        // Tapping the avatar in the reply's row opens the character's detail screen.
        Jobs.tapInRow(chat, held.last().content!!, "iv_avatar")
        val detail = Jobs.next(chat)
        // The detail screen must show the name, with a79's bottom at or above dz's top.
        assertTrue(Jobs.shows(detail, "Luna") && Jobs.box(ScreenFlow.view(detail, "a79")).bottom <= Jobs.box(ScreenFlow.view(detail, "dz")).top) // the character's name above Chat
        ScreenFlow.view(detail, "oi").let { avatar -> assertEquals(avatar.width, avatar.findViewById<View>(ScreenFlow.id("n_")).width) } // the picture fills its view
    }

    @Test
    fun aGiftSentElsewhereFloatsOverTheMainScreenWithItsSenderAndReceiver() {
        ScreenFlow.signUp()
        // 10001 sends two of gift 1 to 10002. The gift is not for the signed-up user, yet it still
        // floats over the main screen.
        Party.call(lina, "POST", "gift/send", "giftId=1&toUserId=$maya&num=2")
        ScreenFlow.idle(1000)
        // The float is a toast with its own view; the !! operators fail if there is no toast or no
        // custom view.
        val float = ShadowToast.getLatestToast()!!.view!!
        assertEquals("Lina", text(float, "a61"))
        assertEquals("sent a gift to Maya", text(float, "a8u"))
        assertEquals("×2", text(float, "a64"))
    }

    /** Lina's message while the app is in the background is titled with her name. */
    @Test
    fun aMessagePushedWhileTheAppIsInTheBackgroundIsNotifiedWithItsSenderAndText() {
        val main = ScreenFlow.signUp()
        // The app goes to the background before the push, so the message becomes a notification.
        ScreenFlow.home()
        Jobs.messageFrom(lina, "are you there?")
        ScreenFlow.idle(1000)
        // single() fails unless exactly one notification was posted.
        val n = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("high_system", n.channelId)
        assertEquals("Lina", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("are you there?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        Jobs.messageFrom(maya, "hi from Maya") // a second sender's notification beside Lina's
        ScreenFlow.idle(1000)
        // With two senders there are two notifications; this picks the one whose title matches the
        // first sender's.
        val linas = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() == "Lina" }
        linas.contentIntent.send() // the user taps Lina's: her chat opens, not Maya's
        // Sending the content intent starts the chat, and its imUsername extra names 10001's
        // session.
        assertEquals("the chat Lina's notification opens", "eve$lina", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("imUsername"))
    }

    /** A message that moves another chat to the top while the delete menu is open leaves that chat: the long-pressed one is deleted. */
    @Test
    fun aChatLongPressedThenDeletedIsTheOneDeletedThoughANewMessageReorderedTheList() {
        val main = ScreenFlow.signUp()
        Jobs.messageFrom(lina, "hello there")
        Jobs.messageFrom(maya, "hi from Maya") // Maya's chat on top, Lina's below
        ScreenFlow.click(main, "nav_message")
        // The long press is on 10002's row, which opens the delete menu while that row is on top.
        ScreenFlow.row(main, "hi from Maya")!!.performLongClick()
        ScreenFlow.idle(300)
        Jobs.messageFrom(lina, "still there?") // Lina's chat moves to the top while the menu is open
        ScreenFlow.idle(1000)
        // Taps the delete item by its words, string a5a, after the list has reordered.
        Jobs.tap(main, text(app.alsavik.alsavik.R.string.a5a))
        ScreenFlow.idle(500)
        val im = NIMClient.getService(MsgService::class.java)
        // The pressed chat's recent contact has no content left, while 10001's chat keeps its
        // newest message.
        assertEquals("Maya's chat, the one pressed, is deleted", null, im.queryRecentContact("eve$maya", SessionTypeEnum.P2P)?.content)
        assertEquals("Lina's chat stays", "still there?", im.queryRecentContact("eve$lina", SessionTypeEnum.P2P)?.content)
        assertEquals(null, ScreenFlow.row(main, "hi from Maya"))
        // Only the pressed chat's row is gone from the tab.
        assertNotNull(ScreenFlow.row(main, "still there?"))
    }
}
