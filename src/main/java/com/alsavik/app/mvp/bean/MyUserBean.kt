/*
 * Pairs the user's UserBean with an InfoBean of profile switches; info is read-only and both may
 * be null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The signed-in user's own profile and privacy settings. */
class MyUserBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var user: UserBean? = null
        val info: InfoBean? = null
    }

    class InfoBean : Serializable {
        /** 1: the gift board is shown on the profile. */
        var showGiftBoard: Int = 0
    }
}
