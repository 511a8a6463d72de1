/*
 * Adds a payload and the server time to the shared status.
 */
package com.alsavik.app.entity.base

/** An API answer carrying one value in data. */
open class DataResponse<T>(code: Int = 0, msg: String? = null, var data: T? = null) : BaseResponse(code, msg) {

    /** Server time of the answer (ms), where the server sends one. */
    var timestamp: Long = 0

    /**
     * Reuses BaseResponse's rule to take code and message from the failure; data stays null.
     */
    constructor(e: Throwable) : this() {
        val failed = BaseResponse(e)
        code = failed.code
        msg = failed.msg
    }
}
