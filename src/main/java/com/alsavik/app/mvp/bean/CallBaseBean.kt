/*
 * Shared by the call answer beans; call starts as an empty CallBean rather than null.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A call with both sides of it and the RTC room token; the data of every call answer and push. */
open class CallBaseBean : Serializable {
    var call: CallBean = CallBean()
    var fromUser: UserBean? = null
    var toUser: UserBean? = null
    var token: String? = null
}
