/*
 * Gift and wallet calls for the call screen. loadGiftList chains two requests so the gift dialog
 * opens only when both replies are in hand. sendGift posts a count of one for the current call
 * through UserRepository2.
 */
package com.alsavik.app.mvp.presenter

import android.app.Activity
import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import contract.VideoCallingView
import network.ApiClient

/** In a call: gifts (the list with the wallet for the gift dialog, sending one) and the wallet. */
class VideoCallingPresenter(view: VideoCallingView) : BasePresenter<VideoCallingView>(view) {

    /** The gift list, then the wallet; the dialog gets both replies keyed by their paths. */
    fun loadGiftList() {
        // The wallet request starts only after the gift list arrives; if either request fails, the
        // dialog is told false with an empty map, so it never gets one reply without the other.
        ApiClient.getInstance().request(ApiPaths.giftListUrl)
            .success { giftList ->
                ApiClient.getInstance().request(ApiPaths.walletUrl)
                    .success { wallet ->
                        view?.showGiftDialog(
                            true,
                            mutableMapOf(ApiPaths.giftListUrl to giftList, ApiPaths.walletUrl to wallet)
                        )
                    }
                    .error { _, _ -> view?.showGiftDialog(false, mutableMapOf()) }
                    .build().enqueue()
            }
            .error { _, _ -> view?.showGiftDialog(false, mutableMapOf()) }
            .build().enqueue()
    }

    fun loadWallet() {
        UserRepository2.fetchWallet(object : ResultCallback {
            override fun onSuccess(data: String?) {
                // The wallet reply goes to the screen as raw text; a failure gives no callback.
                view?.onWalletLoaded(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    /**
     * Sends gift [giftId] (one of it) in call [callId]; [position] is its place in the dialog and
     * [gold] its price. Not enough gold opens the recharge page (UserRepository2.sendGift).
     */
    fun sendGift(activity: Activity?, position: Int, gold: Long, callId: Long, giftId: Int) {
        // For example, callId 12 and giftId 5 give callId=12&giftId=5&num=1.
        val output = "callId=$callId&giftId=$giftId&num=1"
        UserRepository2.sendGift(activity, output, object : ResultCallback {
            override fun onSuccess(data: String?) {
                // Only a success reaches the screen.
                view?.onGiftSent(data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }
}
