/*
 * Carries one flag, hasSetPassword, which defaults to false until the reply sets it.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to checking a phone number before login: whether its account has a password. */
class LoginCheckPhoneBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var hasSetPassword: Boolean = false
    }
}
