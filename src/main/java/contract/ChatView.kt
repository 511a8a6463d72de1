package contract

import com.netease.nimlib.sdk.msg.model.IMMessage

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (ChatView). */
interface ChatView : BaseView {
    fun onRequestResult(success: Boolean, response: String, entity: Boolean)
    fun onTranslateResult(success: Boolean, response: String, position: Int)
    fun onMessagesLoaded(messageList: List<IMMessage>)
    fun onWalletLoaded(response: String)
    fun onUserInfoLoaded(response: String, code: String?, isLiving: Boolean)
    fun onGiftList(response: String)
    fun onGiftSent(response: String, result: Int)
}
