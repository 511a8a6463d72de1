/*
 * Two login requests, both reported to LoginView.onLoginResult with a flag and either the reply or
 * the error text, which is empty when there is none.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import l4.LoginView
import network.ApiClient

/** Login by device id or by a Google account; the screen then signs in to IM with the reply. */
class LoginForPhonePresenter(view: LoginView) : BasePresenter<LoginView>(view) {

    /** [body] is the device login body, already encrypted by the screen. */
    fun loginByDevice(body: String) {
        // setContent sends the prepared body as it is; no account details come with this login, so
        // both extras are null.
        ApiClient.getInstance().request(ApiPaths.deviceLoginUrl)
            .setContent(body)
            .success { response -> view?.onLoginResult(true, response, null, null) }
            .error { _, msg -> view?.onLoginResult(false, msg ?: "", null, null) }
            .build().enqueue()
    }

    /** [avatarPath] and [nickName] from the Google account are handed back with the reply. */
    fun loginByGoogle(
        idToken: String?, deviceId: String?, type: Int, channel: String?, uuid: String?,
        avatarPath: String?, nickName: String?
    ) {
        // Each argument becomes one request parameter; avatarPath and nickName are not sent, they
        // are only returned in the callback.
        ApiClient.getInstance().request(ApiPaths.googleLoginUrl)
            .param("idToken", idToken)
            .param("deviceId", deviceId)
            .param("type", type)
            .param("channel", channel)
            .param("uuid", uuid)
            .success { response -> view?.onLoginResult(true, response, avatarPath, nickName) }
            .error { _, msg -> view?.onLoginResult(false, msg ?: "", avatarPath, nickName) }
            .build().enqueue()
    }
}
