package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import l4.CallEventListener
import network.ApiClient

/** Call screens: dialling a user, and ending a matched call. */
class ConversationPresenter(view: CallEventListener) : BasePresenter<CallEventListener>(view) {

    /** [type] is the call type the screen was started with (1 video). */
    fun dial(toUserId: Long, type: Int) {
        ApiClient.getInstance().request(ApiPaths.dialCallUrl)
            .param("toUserId", toUserId)
            .param("type", type)
            .success { response -> view?.onDialResponse(true, response) }
            .error { code, msg -> view?.onDialResponse(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    /** Hangs up a matched call; [closing] is true when the screen is being closed rather than ended. */
    fun endCall(callId: Long, closing: Boolean) {
        ApiClient.getInstance().request(ApiPaths.matchHangUpUrl)
            .param("callId", callId)
            .param("close", closing)
            .success { response -> view?.onLogoutRoom(response, true) }
            .error { code, msg -> view?.onLogoutRoom(errorBody(code, msg), false) }
            .build().enqueue()
    }
}
