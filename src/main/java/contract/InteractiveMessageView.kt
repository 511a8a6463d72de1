/*
 * Every method has an empty body. An implementer overrides only the callbacks it needs, and any
 * other call silently does nothing. Recent contacts arrive as the IM SDK's RecentContact list; a
 * translation carries its item position.
 */
package contract

import com.base.common.mvp.BaseView
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * What the message presenters report back: the interaction list (InteractiveMessageFragment) and the
 * recent-contact list (MessageRecordFragment) share it, each overriding the replies its presenter sends.
 */
interface InteractiveMessageView : BaseView {
    fun onSystemMessage(b: Boolean, s: String) {}
    fun onActiveListLoaded(isSuccess: Boolean, response: String) {}
    fun setRecentContactList(isSuccess: Boolean, recentContactList: MutableList<RecentContact>) {}
    fun onVisible() {}
    fun showError(msg: String) {}
    fun onStatusResult(status: Boolean, code: Int, msg: String) {}
    fun onDataResult(isTrue: Boolean, data: String) {}
    fun onTranslated(isTranslated: Boolean, content: String, position: Int) {}
}
