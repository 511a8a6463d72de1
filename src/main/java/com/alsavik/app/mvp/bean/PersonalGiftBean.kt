/*
 * Wraps the received gifts as ListBean entries, each pairing a nullable GiftBean with its count;
 * data and list may be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The gifts a user has received, shown on their profile. */
class PersonalGiftBean : BaseBean() {
    var data: Data? = null

    class Data : Serializable {
        var list: List<ListBean>? = null

        /** One kind of gift and how many of it the user got. */
        class ListBean : Serializable {
            var gift: GiftBean? = null
            var number: Int = 0
        }
    }
}
