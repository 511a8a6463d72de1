/*
 * Sends the call control requests for the call screens and answers through CallEventListener.
 * Every request reports both outcomes, and a failure's code and message pass through errorBody
 * before reaching the listener.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import l4.CallEventListener
import network.ApiClient

/** Call screens: dialling a user, picking up and hanging up a call, and ending a matched call. */
class ConversationPresenter(view: CallEventListener) : BasePresenter<CallEventListener>(view) {

    /** [type] is the call type the screen was started with (1 video). */
    fun dial(toUserId: Long, type: Int) {
        // The view hears true with the reply, or false with errorBody's result.
        ApiClient.getInstance().request(ApiPaths.dialCallUrl)
            .param("toUserId", toUserId)
            .param("type", type)
            .success { response -> view?.onDialResponse(true, response) }
            .error { code, msg -> view?.onDialResponse(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    /** Hangs up a matched call; [closing] is true when the screen is being closed rather than ended. */
    fun endCall(callId: Long, closing: Boolean) {
        // Matched calls end through their own path; the success flag comes second in onLogoutRoom,
        // unlike in dial and pickUp.
        ApiClient.getInstance().request(ApiPaths.matchHangUpUrl)
            .param("callId", callId)
            .param("close", closing)
            .success { response -> view?.onLogoutRoom(response, true) }
            .error { code, msg -> view?.onLogoutRoom(errorBody(code, msg), false) }
            .build().enqueue()
    }

    /** Picks up the call [callId]. */
    fun pickUp(callId: Long) {
        // Same reply pattern as dial: the success flag first, then the reply or errorBody's
        // result.
        ApiClient.getInstance().request(ApiPaths.pickUpCallUrl)
            .param("callId", callId)
            .success { response -> view?.onPickUpResponse(true, response) }
            .error { code, msg -> view?.onPickUpResponse(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    /** Hangs up the call [callId]; [closing] is true when the screen is being closed while still dialling. */
    fun hangUp(callId: Long, closing: Boolean) {
        // Differs from endCall only in its path and callback; close carries closing as a Boolean
        // param.
        ApiClient.getInstance().request(ApiPaths.hangUpCallUrl)
            .param("callId", callId)
            .param("close", closing)
            .success { response -> view?.onHangUpResponse(response, true) }
            .error { code, msg -> view?.onHangUpResponse(errorBody(code, msg), false) }
            .build().enqueue()
    }
}
