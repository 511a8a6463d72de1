/*
 * Holds the shared status code and message that the answer beans extend.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The status part of an answer (from the server or in an IM callback extension): code 200 is success. */
open class BaseBean : Serializable {
    var code: Int = 0
    var msg: String? = null

    companion object {
        /** The code the server answers with when the user has too little gold for the action. */
        const val NO_GOLD_CODE = 402

        @JvmStatic
        fun isNoGold(code: Int): Boolean = code == NO_GOLD_CODE
    }
}
