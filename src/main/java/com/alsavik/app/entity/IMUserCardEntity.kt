/*
 * Wrapper whose nested Data groups a user with an IM status and prompt.
 */
package com.alsavik.app.entity

import com.alsavik.app.mvp.bean.UserBean

class IMUserCardEntity {
    val data: Data? = null

    class Data {
        val user: UserBean? = null
        /**
         * Nullable, so a missing status stays distinct from zero.
         */
        val imStatus: Int? = null
        val imPrompt: String? = null
    }
}
