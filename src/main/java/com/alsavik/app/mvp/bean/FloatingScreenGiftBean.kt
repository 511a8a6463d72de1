/*
 * Holds one floating-banner gift event; data and each of its parts may be null, so readers check
 * every level before use.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A big gift announced to everyone in a floating banner: who sent how many of which gift to whom. */
class FloatingScreenGiftBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var fromUser: UserBean? = null
        var toUser: UserBean? = null
        var gift: GiftBean? = null
        var number: Int = 0
    }
}
