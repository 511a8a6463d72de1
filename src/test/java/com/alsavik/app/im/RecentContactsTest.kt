/*
 * Uses one NIM client to send two private texts as one account, then logs in as the other account
 * and reads the conversation back through NIMRepository, the message tab's reader. The test checks
 * unread counts and the last content, first from the sender's side, then the receiver's, then
 * after the receiver clears the session. Each read goes through recentContacts, which drains the
 * main looper so the callback has run before the result is used.
 */
package com.alsavik.app.im

import android.os.Looper
import com.alsavik.app.mvvm.repository.NIMRepository
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A private message, sent through the IM service the chat screen uses, as the message tab's repository reads it back. */
@RunWith(RobolectricTestRunner::class)
class RecentContactsTest {

    /**
     * The query answers through a callback. Idling the main looper lets it run, and the !! fails
     * the test if it never did.
     */
    private fun recentContacts(): List<RecentContact> {
        var contacts: List<RecentContact>? = null
        NIMRepository.getInstance().queryRecentContacts(null, QueryDirectionEnum.QUERY_OLD, 100) { contacts = it }
        shadowOf(Looper.getMainLooper()).idle()
        return contacts!!
    }

    @Test
    fun aMessageSentInOneChatReachesTheOtherSidesRecentContactsWithItsUnreadCount() {
        val auth = NIMClient.getService(AuthService::class.java)
        val messages = NIMClient.getService(MsgService::class.java)
        auth.login(LoginInfo("im-test-a", "token-a"))
        messages.sendMessage(MessageBuilder.createTextMessage("im-test-b", SessionTypeEnum.P2P, "hello"), false)
        messages.sendMessage(MessageBuilder.createTextMessage("im-test-b", SessionTypeEnum.P2P, "are you there?"), false)
        // The sender's own conversation counts its outgoing messages as read.
        assertEquals(0, recentContacts().single { it.contactId == "im-test-b" }.unreadCount)

        auth.logout()
        auth.login(LoginInfo("im-test-b", "token-b"))
        val fromA = recentContacts().single { it.contactId == "im-test-a" }
        // Both texts are unread for the receiver, and the contact shows the later one.
        assertEquals(2, fromA.unreadCount)
        assertEquals("are you there?", fromA.content)
        // The repository's total sums over every contact, and here only one contact has messages.
        assertEquals(2, NIMRepository.getInstance().getTotalUnreadCount())

        // Clearing the one session brings the total to 0.
        messages.clearUnreadCount("im-test-a", SessionTypeEnum.P2P)
        assertEquals(0, NIMRepository.getInstance().getTotalUnreadCount())
    }
}
