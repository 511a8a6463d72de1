/*
 * Runs the chat screens end to end under Robolectric on a 600dp-tall screen. Each test signs up a
 * fresh user through ScreenFlow, has user 10001 push a text message through Jobs.messageFrom,
 * opens that message's row on the message tab and lands in an IMActivity. Checks then read both
 * the views and NIM's MsgService, whose recent contact for the account "eve" plus the sender id
 * holds the session's latest message. The push must arrive before the tab is opened, because rows
 * are looked up by their words. Every test ends by stopping JsonChecker's instance.
 */
package com.alsavik.app

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.ScreenFlow
import com.alsavik.app.Jobs.text
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.view.SwitchButton
import com.alsavik.app.mvvm.repository.WalletRepository
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.Party
import java.time.Duration
import x4.JsonChecker

/** The message tab, the private chat and pushed messages, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h600dp")
class ChatJobsTest {

    /**
     * The sender of every pushed message here. The same number names its NIM session, as
     * "eve10001".
     */
    private val lina = 10001L

    /** Each test signs up its own user: the push channel reconnects with that user's token. */
    @After
    fun closeThePushChannel() = JsonChecker.instance.stop()

    /**
     * Pushes one text message from 10001 to the signed-in user, so a user must already be signed
     * up. Each call pushes another message stamped with the current time.
     */
    private fun linaSays(text: String) = Jobs.messageFrom(lina, text)

    /**
     * NIM's recent contact for the P2P session with 10001. Its content, msgType, attachment and
     * recentMessageId describe the latest message, whether it was sent or received.
     */
    private fun recent() = NIMClient.getService(MsgService::class.java).queryRecentContact("eve$lina", SessionTypeEnum.P2P)

    /** The chat's newest row. */
    private fun lastRow(chat: Activity): View {
        val list = ScreenFlow.view(chat, "rv_i_m") as RecyclerView
        // The newest row is at adapter position itemCount - 1, so six messages give position 5.
        // The !! fails if that row is not bound, so the list must already have it in view.
        return list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
    }

    /** A finger goes [action] on [v] through the screen, as the window hands it a touch. */
    private fun touch(chat: Activity, v: View, action: Int) {
        // The view's top-left corner in window coordinates, the same space dispatchTouchEvent
        // works in.
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        // The touch lands at the view's centre: a 100×60 view at (20, 500) is touched at (70,
        // 530). Because the event is sent through the activity, the whole dispatch path runs, and
        // a view lying above the target would take the touch instead.
        chat.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
            at[0] + v.width / 2f, at[1] + v.height / 2f, 0))
    }

    /** A new user gets Lina's message and opens the chat from its row on the message tab. */
    private fun openChatWithLina(main: Activity = ScreenFlow.signUp()): IMActivity {
        // The message is pushed before the tab opens, so its row is listed when it is searched for
        // by its words.
        linaSays("hello there")
        ScreenFlow.click(main, "nav_message")
        ScreenFlow.row(main, "hello there")!!.performClick()
        // Waits up to 3000 for the next started screen. The cast fails the test if the row opened
        // anything other than an IMActivity.
        return ScreenFlow.follow(ScreenFlow.next(main, 3000)) as IMActivity
    }

    @Test
    fun aMessageIsListedWithItsUnreadCountAndItsChatStaysOpenToAnswerIt() {
        val main = ScreenFlow.signUp()
        linaSays("hello there")
        ScreenFlow.idle(1000)
        // The badge counts one unread message. It is looked up from the window's root, so it is
        // found whichever tab shows.
        assertEquals("1", text(main.window.decorView, "tv_message_tips")) // the badge follows the new message, the main screen in front
        ScreenFlow.click(main, "nav_message")
        val row = ScreenFlow.row(main, "hello there")!!
        // The same count shows on the row itself, in its a90 view.
        assertEquals("1", text(row, "a90"))

        val chat = openChatWithLina(main)
        assertFalse(chat.isFinishing)
        // No dialog is left showing over the chat. If no dialog was ever shown, the ?. makes this
        // check pass as well.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNotNull(ScreenFlow.row(chat, "hello there"))
        assertFalse(ScreenFlow.row(chat, "hello there")!!.findViewById<View>(ScreenFlow.id("sp")).isShown) // a text message shows no empty income line
        ScreenFlow.type(chat, "edit_i_m_send", "hi Lina")
        assertTrue(ScreenFlow.row(chat, "Send")!!.isShown) // the send button shows its word; a tap on it reaches the button
        // The typed words must then appear both as a chat row and as NIM's latest content for the
        // session. This shows the message reached MsgService and not only the list.
        ScreenFlow.touch(chat, "mr")
        assertNotNull(ScreenFlow.row(chat, "hi Lina"))
        assertEquals("hi Lina", NIMClient.getService(MsgService::class.java).queryRecentContact("eve$lina", SessionTypeEnum.P2P).content)
    }

    @Test
    fun aCoinSellerSendsInTheSellerChat() {
        // The device id preference is written before the splash screen starts, so it is in place
        // when the login screen's device button is tapped.
        ScreenFlow.server(); util.Prefs.putString("device_id", "seed-device-3") // Omar, a coin seller
        // The splash gets up to 8000 to hand over to the login screen, and the login gets up to
        // 8000 to reach the main screen.
        val login = ScreenFlow.follow(ScreenFlow.next(ScreenFlow.open(com.alsavik.app.ui.SplashUI::class.java), 8000))
        ScreenFlow.click(login, "btn_device_login")
        val main = ScreenFlow.follow(ScreenFlow.next(login, 8000)).also { ScreenFlow.idle(1500) }
        ScreenFlow.click(main, "nav_dynamic")
        // Taps the avatar in the dynamic list's row that shows the name, which leads to that
        // user's profile.
        Jobs.tapInRow(main, "Lina", "iv_avatar")
        val profile = Jobs.next(main)
        ScreenFlow.click(profile, "iv_chat") // a seller's chat with a user who is no seller
        // The cast checks that this chat is a CoinSellerChatActivity rather than the plain
        // IMActivity; any other screen fails it with a ClassCastException.
        val chat = Jobs.next(profile) as com.alsavik.app.chatroom.CoinSellerChatActivity
        ScreenFlow.idle(1500)
        ScreenFlow.type(chat, "edit_i_m_send", "hi Lina"); ScreenFlow.click(chat, "pb")
        // After the click on pb, the words reach NIM's recent contact for the session, as they do
        // in the plain chat.
        assertEquals("hi Lina", recent().content)
        assertEquals(listOf("×1", "×11", "×33", "×77"), listOf("xo", "xp", "xq", "xr").map { (ScreenFlow.view(chat, it) as TextView).text.toString() }) // its gift panel's counts say them
    }

    @Test
    fun aGiftSentFromTheChatsGiftPanelShowsInTheChat() {
        // openChatWithLina signs a new user up by default, so this test starts from a fresh
        // account.
        val chat = openChatWithLina()
        ScreenFlow.idle(1500)
        ScreenFlow.click(chat, "btn_i_m_gift")
        assertEquals(View.VISIBLE, ScreenFlow.view(chat, "ll_gift_layout").visibility)
        val box = { n: String -> Jobs.box(ScreenFlow.view(chat, n)) } // the counts in one row, the balance beside Recharge, all inside the panel; each count says it
        // Every box is in window coordinates, so containment holds across nested layouts. xo and
        // xr share a top; a9i ends at or before si's left edge; and si's box spans a9i's vertical
        // centre, which puts the two on one line.
        assertTrue(listOf("xo", "xr", "a9i", "si").all { box("ll_gift_layout").contains(box(it)) } && box("xo").top == box("xr").top && box("a9i").right <= box("si").left && box("si").contains(box("si").left, box("a9i").centerY()))
        assertEquals(listOf("×1", "×11", "×33", "×77"), listOf("xo", "xp", "xq", "xr").map { (ScreenFlow.view(chat, it) as TextView).text.toString() })
        ScreenFlow.row(chat, "Rose")!!.performClick()
        ScreenFlow.click(chat, "er")
        ScreenFlow.idle(1000)
        // The balance is read from the server through WalletRepository, not from the screen, so
        // this checks the gift was charged: afterwards the wallet holds 90 gold.
        assertEquals(90L, runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold.toLong())
        ScreenFlow.touch(chat, "rv_i_m") // a tap on the message list, outside the text box, closes the panel
        // Touching the list hides the whole bottom layout (GONE), not only the gift panel inside
        // it.
        assertEquals(View.GONE, ScreenFlow.view(chat, "rl_i_m_bottom_layout").visibility)
        assertFalse(ScreenFlow.view(chat, "ll_gift_layout").isShown)
        // The row's words are string a6g formatted with the count 1 and the gift's name.
        assertNotNull(ScreenFlow.row(chat, chat.getString(app.alsavik.alsavik.R.string.a6g, 1, "Rose"))) // the gift's message, left in the chat by the server
    }

    @Test
    fun aRemarkSetInTheChatSettingsNamesTheConversation() {
        val main = ScreenFlow.signUp()
        val chat = openChatWithLina(main)
        ScreenFlow.click(chat, "lp")
        val details = ScreenFlow.follow(ScreenFlow.next(chat, 3000))
        ScreenFlow.click(details, "yv")
        // The details screen starts the remarks screen for a result. The shadow records that
        // request, so its intent can be opened and answered by hand.
        val asked = shadowOf(details).nextStartedActivityForResult
        val remarks = ScreenFlow.follow(asked.intent)
        ScreenFlow.type(remarks, "et_set_remarks", "Lina from work")
        ScreenFlow.click(remarks, "btn_set_remarks_save")
        // Robolectric passes no result between screens on its own. The remarks screen's result
        // code and intent are therefore handed to the details screen here, as the system would do
        // when the remarks screen finishes.
        shadowOf(details).receiveResult(asked.intent, shadowOf(remarks).resultCode, shadowOf(remarks).resultIntent)
        ScreenFlow.idle(300)
        assertEquals("Lina from work", (ScreenFlow.view(details, "tvIMDetailsRemarks") as TextView).text.toString())
        // The main screen's message tab now finds the row by the remark instead of the name, and
        // its a5f still shows the last message.
        assertEquals("hello there", text(ScreenFlow.row(main, "Lina from work")!!, "a5f"))
        Jobs.messageFrom(10002, "hi from Maya") // a newer chat, listed above Lina's until hers is pinned
        ScreenFlow.idle(300)
        assertEquals("Maya", text(ScreenFlow.row(main, "hi from Maya")!!, "a7_")) // the new row is named once Maya's profile arrives
        ScreenFlow.click(details, "sbIMDetails")
        // Gives the adapter position of the row showing the given words; getChildAdapterPosition
        // returns -1 when the row has no position.
        val at = { words: String -> ScreenFlow.row(main, words)!!.let { (it.parent as RecyclerView).getChildAdapterPosition(it) } }
        // Pinning must put the remark's row above the newer message, for example at positions 0
        // and 1. The lower bound of 0 also fails the test if the row had no position.
        assertTrue(at("Lina from work") in 0 until at("hi from Maya"))
        ScreenFlow.click(chat, "lp") // the settings, opened again, show the chat pinned
        // The switch is read from a newly opened details screen, so the pinned state outlives the
        // screen that set it.
        assertTrue((ScreenFlow.view(ScreenFlow.follow(ScreenFlow.next(chat, 3000)), "sbIMDetails") as SwitchButton).isChecked)
        ScreenFlow.row(main, "Lina from work")!!.performClick()
        // The chat opened from the renamed row is titled with the remark.
        assertEquals("Lina from work", (ScreenFlow.view(ScreenFlow.follow(ScreenFlow.next(main, 3000)), "tv_title") as TextView).text.toString())
        Jobs.tap(details, "Clear chat") // the settings' rows do what their words say
        Jobs.tap(details, "OK")
        // The toast must match string a5b from the app's resources.
        assertEquals(text(app.alsavik.alsavik.R.string.a5b), Jobs.toast())
    }

    @Test
    fun aPickedPictureIsSentAsAnImageRow() {
        val chat = openChatWithLina()
        // Jobs.pick answers through the picker's result listener, which must already be set when
        // it is called, so the click on ds comes first.
        ScreenFlow.click(chat, "ds")
        Jobs.pick("beach.png")
        // The newest row's pf view is visible and NIM's latest message is an image, so the picked
        // PNG was sent, not only shown.
        assertEquals(View.VISIBLE, lastRow(chat).findViewById<View>(ScreenFlow.id("pf")).visibility)
        assertEquals(MsgTypeEnum.image, recent().msgType)
    }

    @Test
    fun aHeldRecordButtonSendsAnAudioRowWithItsSeconds() {
        val chat = openChatWithLina()
        ScreenFlow.click(chat, "btn_voice")
        val record = ScreenFlow.view(chat, "rbtn_im_voice")
        assertFalse(ScreenFlow.view(chat, "edit_i_m_send").isShown) // the text box gives way to the record button
        // The press and release go through the window as a held finger would; a click would leave
        // no time between them.
        touch(chat, record, MotionEvent.ACTION_DOWN)
        // Moving the main looper's clock on by 3200 ms is the time the recording measures between
        // press and release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200))
        touch(chat, record, MotionEvent.ACTION_UP)
        ScreenFlow.idle(500)
        // The row shows whole seconds, 3200 ms as 3, while the sent attachment keeps the full 3200
        // ms.
        assertEquals("3\"", text(lastRow(chat), "a6l"))
        assertEquals(3200L, (recent().attachment as AudioAttachment).duration)
    }

    @Test
    fun aReceivedMessageIsTranslatedInTheChat() {
        val chat = openChatWithLina()
        // This message arrives while the chat is open, so it is added to this screen's list.
        linaSays("gracias amigo")
        ScreenFlow.idle(500)
        // Clicking pm in the row with the received words, then waiting, puts the translated words
        // in that row's a6t.
        Jobs.tapInRow(chat, "gracias amigo", "pm")
        ScreenFlow.idle(1000)
        assertEquals("[en] thanks friend", Jobs.rowText(chat, "gracias amigo", "a6t"))
        // The stored message is looked up again by the uuid from the recent contact; single()
        // fails unless exactly one comes back.
        val stored = NIMClient.getService(MsgService::class.java).queryMessageListByUuidBlock(listOf(recent().recentMessageId)).single()
        // The translation sits in the message's localExtension, so it is stored with the message
        // rather than held only by the row.
        assertTrue(stored.localExtension!!.containsValue("[en] thanks friend"))
    }

    @Test
    fun oncePaidTheUserSeesABannerForAMessageAndTheAppHasItsNotificationChannel() {
        val main = ScreenFlow.signUp()
        // Reads a7a from the main window each time it is called, and gives null while that view is
        // absent or has no text.
        val banner = { main.window.decorView.findViewById<TextView>(ScreenFlow.id("a7a"))?.text?.toString() }
        linaSays("before paying")
        ScreenFlow.idle(500)
        // Before any payment, a pushed message brings up no such view.
        assertEquals(null, banner())
        // Pushes a payment success carrying 600 gold to the signed-in user, on the same channel as
        // the messages.
        Party.push(MyApplication.getCurrentUser().id, "ws/payment/success", """{"gold":600}""")
        ScreenFlow.idle(500)
        linaSays("after paying")
        ScreenFlow.idle(500)
        assertEquals("after paying", banner())
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // By now the app has created its high_system notification channel.
        assertNotNull(nm.getNotificationChannel("high_system"))
    }
}
