/*
 * Feeds the conversation list. Recent contacts come a page at a time from the IM SDK, while the
 * server supplies the system notices and active users. The system notice reply is kept in Prefs
 * under a key from SessionStore, and resetCache clears that entry before a refresh.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.notify.SessionStore
import com.base.common.mvp.BasePresenter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import contract.InteractiveMessageView
import network.ApiClient
import util.Prefs

/** Conversation list: pages of recent contacts from IM, the system notices and the active users. */
class MessagePresenter(view: InteractiveMessageView) : BasePresenter<InteractiveMessageView>(view) {

    /** Drops the cached system notices, so a refresh shows only what the server says now. */
    fun resetCache() {
        // Writing null under the key is how the stored notices are dropped.
        Prefs.put(SessionStore.getInstance().systemInfoKey, null)
    }

    /** The system notices (kept for the next start) and the users active now. */
    fun loadSystemInfo() {
        ApiClient.getInstance().request(ApiPaths.imNotifDataUrl)
            .success { response ->
                Prefs.putString(SessionStore.getInstance().systemInfoKey, response)
                // The reply is stored before the view is told, so it is kept even when the screen
                // is already gone.
                view?.onSystemMessage(true, response)
            }
            .error { _, msg -> view?.onSystemMessage(false, msg ?: "") }
            .build().enqueue()
        // This second request starts without waiting for the first, so the notice and active-user
        // replies may arrive in either order.
        ApiClient.getInstance().request(ApiPaths.activeListUrl)
            .success { response -> view?.onActiveListLoaded(true, response) }
            .error { _, msg -> view?.onActiveListLoaded(false, msg ?: "") }
            .build().enqueue()
    }

    /** One page of at most [limit] contacts from [anchor] on, in [direction]. */
    fun loadRecentContacts(anchor: RecentContact?, direction: QueryDirectionEnum, limit: Int) {
        NIMClient.getService(MsgService::class.java).queryRecentContacts(anchor, direction, limit)
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(param: List<RecentContact>?) {
                    // The page is copied into a new mutable list, which is empty when the SDK
                    // gives null.
                    view?.setRecentContactList(true, param.orEmpty().toMutableList())
                }

                override fun onFailed(code: Int) {
                    // Failure and exception both report an empty list with the flag false, and the
                    // cause is dropped.
                    view?.setRecentContactList(false, mutableListOf())
                }

                override fun onException(exception: Throwable?) {
                    view?.setRecentContactList(false, mutableListOf())
                }
            })
    }
}
