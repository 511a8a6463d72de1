/*
 * Chat screen callbacks for the wallet, the gift list, a sent gift (with giftId) and the other
 * user's profile. Message history arrives as the IM SDK's IMMessage list, and a translation
 * carries its messageIndex.
 */
package contract

import com.netease.nimlib.sdk.msg.model.IMMessage

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (IMView). */
interface IMView : BaseView {
    fun onWalletLoaded(response: String)
    fun onGiftListLoaded(response: String)
    fun onGiftSent(response: String, giftId: Int)
    fun onOtherUserLoaded(response: String, error: String?, isIntro: Boolean)
    fun onRequestResult(bean: Boolean, response: String, fromPage: Boolean)
    fun onMessagesLoaded(messageList: List<IMMessage>)
    fun onTranslateResult(bean: Boolean, response: String, messageIndex: Int)
}
