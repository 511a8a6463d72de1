/*
 * Splits a login reply into the session token, the user, the IM login token and the sign-in
 * provider's profile, all of them nullable.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to a login: the session token, the user, their IM login and the third-party profile used. */
class LoginBean : BaseBean() {
    val data: DataBean? = null

    class DataBean : Serializable {
        var token: String? = null
        var user: UserBean? = null
        var info: InfoBean? = null
        /**
         * Read-only like data, so callers can read the provider's name and avatar but never
         * replace them.
         */
        val thirdPartyUserProfile: ThirdPartyUserProfile? = null
    }

    class InfoBean : Serializable {
        var imLoginToken: String? = null
    }

    /** The name and picture the user has at the sign-in provider. */
    class ThirdPartyUserProfile : Serializable {
        var name: String? = null
        var avatar: String? = null
    }
}
