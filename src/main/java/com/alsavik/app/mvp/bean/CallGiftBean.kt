/*
 * data and its fields stay null unless the push fills them; number counts the gifts, e.g. 3 for
 * three of one gift.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The "ws/call/gift" push: a gift sent during a call, and the payer's wallet after it. */
class CallGiftBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var call: CallBean? = null
        var gift: GiftBean? = null
        var number: Int = 0
        var fromUser: UserBean? = null
        var payUserWallet: MyWalletBean.WalletBean? = null
    }
}
