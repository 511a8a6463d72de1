/*
 * Every method has an empty default body, so an implementer overrides only what it needs;
 * onLogoutRoom and onHangUpResponse take the response before the success flag, the others after
 * it.
 */
package l4

import com.base.common.mvp.BaseView

/**
 * What ConversationPresenter reports back to the call screens: the match screen (call, pick-up,
 * leaving the room) and the dial screen (dial, pick-up, hang-up) each override the replies they use.
 */
interface CallEventListener : BaseView {
    fun onCallResponse(success: Boolean, response: String) {}
    fun onLogoutRoom(response: String, success: Boolean) {}
    fun onCallPickUpResponse(success: Boolean, response: String) {}
    fun onDialResponse(success: Boolean, response: String) {}
    fun onPickUpResponse(success: Boolean, response: String) {}
    fun onHangUpResponse(response: String, success: Boolean) {}
}
