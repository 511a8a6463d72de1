/*
 * Calls for the main screen: a two-step user refresh, a wallet refresh stored in Prefs, and a
 * lookup of a call that came in while the app was away. Each step is asynchronous, and the
 * settings request waits for the user refresh.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.alsavik.app.mvp.bean.CallDialBean
import com.base.common.mvp.BasePresenter
import contract.MainView
import network.ApiClient
import util.Prefs

/** Main screen: the signed-in user and their settings, the wallet, and a call that came in while away. */
class MainPresenter(view: MainView) : BasePresenter<MainView>(view) {

    /** Refreshes the cached user, then loads the user's settings for the screen. */
    fun fetchUserInfo() {
        UserRepository2.fetchUserInfo(object : ResultCallback {
            override fun onSuccess(data: String?) {
                // The settings request starts only after the cached user has been refreshed, and
                // the refresh's own data is not read here.
                fetchUserConfig()
            }

            override fun onError(errCode: Int, errMsg: String?) {
                // A failure of either step reaches the screen as onUserConfigLoaded(false, ...),
                // so the screen cannot tell which step failed.
                view?.onUserConfigLoaded(false, errMsg ?: "")
            }
        })
    }

    private fun fetchUserConfig() {
        ApiClient.getInstance().request(ApiPaths.userConfigUrl)
            .success { response -> view?.onUserConfigLoaded(true, response) }
            .error { _, msg -> view?.onUserConfigLoaded(false, msg ?: "") }
            .build().enqueue()
    }

    /** Refreshes the wallet; its reply is kept beside the cached user ("wallet_info"). */
    fun fetchWallet() {
        UserRepository2.fetchWallet(object : ResultCallback {
            override fun onSuccess(data: String?) {
                // Only the stored value changes; the view is not told, and a failure leaves the
                // earlier value in place.
                Prefs.putString("wallet_info", data)
            }

            override fun onError(errCode: Int, errMsg: String?) {
            }
        })
    }

    /** Asks the server about a call offered while the app was away; the screen opens it if still ringing. */
    fun fetchCallDetails(dial: CallDialBean?) {
        // A missing dial, data, call or id falls back to 0, so the request is still made, for call
        // 0; the dial is handed back unchanged in both callbacks.
        val callId = dial?.data?.call?.id ?: 0L
        ApiClient.getInstance().request(ApiPaths.callUrl.format(callId))
            .success { response -> view?.onCallDetailsLoaded(true, response, dial) }
            .error { _, msg -> view?.onCallDetailsLoaded(false, msg, dial) }
            .build().enqueue()
    }
}
