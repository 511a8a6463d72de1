/*
 * password is only a flag: the bean holds whether a password is set, not the password.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** How the account can be signed in to: the bound phone, whether a password is set, the bound Google account. */
class AccountSafeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var phone: String? = null
        var password: Boolean = false
        var google: String? = null
    }
}
