/*
 * Backs the one-to-one chat. Message pages come from the IM SDK's MsgService; everything else
 * comes from the app server through ApiClient or UserRepository2, each reported to IMView through
 * its own callback. The album and intimacy loads share onRequestResult, so the screen must tell
 * their replies apart itself. The profile, card, gift list, wallet and gift-sending calls report
 * nothing when they fail.
 */
package com.alsavik.app.mvp.presenter

import android.app.Activity
import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.base.BaseActivity
import com.base.common.mvp.BasePresenter
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import contract.IMView
import network.ApiClient

/**
 * One-to-one chat: message history from IM, the other user (profile, album, intimacy), gifts and
 * the wallet, translating a message. The coin seller chat (ChatView) is an IMView too.
 */
class IMPresenter(view: IMView) : BasePresenter<IMView>(view) {

    /** A page of at most [limit] messages from [anchor] on, in [direction]; the page closes the screen's loading dialog. */
    fun loadMessages(anchor: IMMessage, direction: QueryDirectionEnum, limit: Int, asc: Boolean) {
        // The query is asynchronous, and every outcome, including failure and exception, goes
        // through loaded, so the loading dialog is closed and the screen always gets a list.
        NIMClient.getService(MsgService::class.java).queryMessageListEx(anchor, direction, limit, asc)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(param: List<IMMessage>?) {
                    // orEmpty turns a null page into an empty list, so the screen never receives
                    // null.
                    loaded(param.orEmpty())
                }

                override fun onFailed(code: Int) {
                    // A failed query looks to the screen like an empty page, and the error code is
                    // dropped.
                    loaded(emptyList())
                }

                override fun onException(exception: Throwable?) {
                    loaded(emptyList())
                }
            })
    }

    private fun loaded(messages: List<IMMessage>) {
        (view as? BaseActivity<*>)?.hideLoading()
        view?.onMessagesLoaded(messages)
    }

    /** The other user's profile; [isIntro] is handed back (the screen then adds the gift intro card). */
    fun loadOtherUser(userId: String, isIntro: Boolean) {
        // userDetailUrl is filled with userId, and the second argument to onOtherUserLoaded is
        // always null here.
        ApiClient.getInstance().request(ApiPaths.userDetailUrl.format(userId))
            .success { response -> view?.onOtherUserLoaded(response, null, isIntro) }
            .error { _, _ -> }
            .build().enqueue()
    }

    /** The other user's album pictures. */
    fun loadAlbum(userId: String, fromPage: Boolean) {
        ApiClient.getInstance().request(ApiPaths.userPostImageListUrl.format(userId))
            .success { response -> view?.onRequestResult(true, response, fromPage) }
            .error { _, msg -> view?.onRequestResult(false, msg ?: "", fromPage) }
            .build().enqueue()
    }

    /** The intimacy with the other user. */
    fun getIntimacy(userId: String, fromPage: Boolean) {
        // This shares onRequestResult with loadAlbum, so the reply carries no mark of which
        // request it answers; fromPage is handed back unchanged.
        ApiClient.getInstance().request(ApiPaths.intimacyUrl.format(userId))
            .success { response -> view?.onRequestResult(true, response, fromPage) }
            .error { _, msg -> view?.onRequestResult(false, msg ?: "", fromPage) }
            .build().enqueue()
    }

    /** The other user's card as the coin seller chat shows it; [isLiving] is handed back. */
    fun getUserCard(userId: String, isLiving: Boolean) {
        // This is the same request and callback as loadOtherUser; only what the screen takes the
        // handed-back flag to mean differs.
        ApiClient.getInstance().request(ApiPaths.userDetailUrl.format(userId))
            .success { response -> view?.onOtherUserLoaded(response, null, isLiving) }
            .error { _, _ -> }
            .build().enqueue()
    }

    fun loadGifts() {
        ApiClient.getInstance().request(ApiPaths.giftListUrl)
            .success { response -> view?.onGiftListLoaded(response) }
            .error { _, _ -> }
            .build().enqueue()
    }

    fun loadWallet() {
        // The wallet reply goes to the screen as raw text; a failure gives no callback.
        UserRepository2.fetchWallet(object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onWalletLoaded(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    /** Sends [count] of gift [giftId] to [toUserId]; not enough gold opens the recharge page. */
    fun sendGift(activity: Activity, toUserId: String, giftId: Int, count: Int) {
        // The body is form text built by hand, e.g. toUserId "7", giftId 3 and count 2 give
        // toUserId=7&giftId=3&num=2.
        val output = "toUserId=$toUserId&giftId=$giftId&num=$count"
        UserRepository2.sendGift(activity, output, object : ResultCallback {
            override fun onSuccess(data: String?) {
                // giftId is handed back with the reply so the screen knows which gift went out;
                // failures give no callback.
                view?.onGiftSent(data ?: "", giftId)
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    /** Translates the message at [messageIndex]. */
    fun translateMessage(content: String?, messageIndex: Int) {
        // messageIndex is only carried through, so the screen can put the translation on the right
        // message.
        ApiClient.getInstance().request(ApiPaths.translateUrl)
            .param("content", content)
            .success { response -> view?.onTranslateResult(true, response, messageIndex) }
            .error { _, msg -> view?.onTranslateResult(false, msg ?: "", messageIndex) }
            .build().enqueue()
    }
}
