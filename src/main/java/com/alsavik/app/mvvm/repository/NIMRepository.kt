/*
 * Puts the NIM SDK's message, user and message-observer services behind one shared instance. Each
 * service is looked up from NIMClient only on its first use. Asynchronous calls set callback
 * adapters that turn SDK callbacks into plain lambdas. Blocking queries return the SDK's result
 * directly to the caller.
 */
package com.alsavik.app.mvvm.repository

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class NIMRepository private constructor() {
    private val msgService: MsgService by lazy {
        NIMClient.getService(MsgService::class.java)
    }

    private val userService: UserService by lazy {
        NIMClient.getService(UserService::class.java)
    }

    private val msgServiceObserve: MsgServiceObserve by lazy {
        NIMClient.getService(MsgServiceObserve::class.java)
    }

    companion object Holder {
        private var instance: NIMRepository? = null

        /**
         * Double-checked creation: the outer check skips the lock once an instance exists, and the
         * inner check stops two threads that both saw null from each building one.
         */
        fun getInstance(): NIMRepository {
            if (instance == null) {
                synchronized(NIMRepository::class.java) {
                    if (instance == null)
                        instance = NIMRepository()
                }
            }
            return instance!!
        }
    }

    /**
     * The callback gets the list on success and null on both failure and exception, because
     * RecentContactsCallback maps both of those to null.
     */
    fun queryRecentContacts(
        contact: RecentContact?,
        directionEnum: QueryDirectionEnum,
        count: Int,
        callback: (contacts: List<RecentContact>?) -> Unit
    ) {
        msgService.queryRecentContacts(contact, directionEnum, count)
            .setCallback(RecentContactsCallback(callback))
    }

    /**
     * Returns on the calling thread with the SDK's list, which may be null, instead of using a
     * callback.
     */
    fun queryMessagesByUuid(uuids: List<String>): MutableList<IMMessage>? {
        return msgService.queryMessageListByUuidBlock(uuids)
    }

    fun getTotalUnreadCount() = msgService.totalUnreadCount

    fun getUserInfo(account: String) = userService.getUserInfo(account)

    /**
     * onFail defaults to a no-op, so failures are dropped unless the caller passes a handler.
     */
    fun fetchUserInfo(
        accounts: List<String>,
        onSuccess: (userInfo: List<NimUserInfo>) -> Unit,
        onFail: (statusCode: Int?, exception: Throwable?) -> Unit = { _, _ -> }
    ) {
        userService.fetchUserInfo(accounts)
            .setCallback(FetchUsersCallback(onSuccess, onFail))
    }

    /**
     * Wraps the one account in a single-element list, so onSuccess still receives a list, normally
     * with at most one entry.
     */
    fun fetchUserInfo(
        account: String,
        onSuccess: (userInfo: List<NimUserInfo>) -> Unit,
        onFail: (statusCode: Int?, exception: Throwable?) -> Unit = { _, _ -> }
    ) {
        userService.fetchUserInfo(listOf(account))
            .setCallback(FetchUserCallback(onSuccess, onFail))
    }

    fun queryStickTopSessions(): List<StickTopSessionInfo>? {
        return msgService.queryStickTopSessionBlock()
    }

    fun removeStickTopSession(sessionId: String, sessionType: SessionTypeEnum, tag: String?) {
        msgService.removeStickTopSession(sessionId, sessionType, tag)
    }

    /**
     * Passing register as true adds the observer and false removes it.
     */
    fun observeRecentContact(observer: Observer<List<RecentContact>>, register: Boolean) {
        msgServiceObserve.observeRecentContact(observer, register)
    }

    /**
     * clearRecent is passed straight to the SDK with the clear request.
     */
    fun clearMsgDatabase(clearRecent: Boolean) {
        msgService.clearMsgDatabase(clearRecent)
    }
}
