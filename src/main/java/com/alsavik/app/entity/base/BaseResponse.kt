/*
 * Carries the status every answer shares; a failed call is wrapped too, so callers only test
 * isSuccess.
 */
package com.alsavik.app.entity.base

import retrofit2.HttpException

/**
 * The envelope every API answer comes in: a status code and a message. Code 200 is success.
 * A request that failed before an answer came back is wrapped here with the HTTP status (or -1) and
 * the exception's message.
 */
open class BaseResponse(var code: Int = 0, var msg: String? = null) {

    /**
     * An HttpException keeps its status, e.g. 404; any other failure gets -1.
     */
    constructor(e: Throwable) : this(if (e is HttpException) e.code() else -1, e.message)

    val isSuccess: Boolean
        get() = code == 200

    /** Set by the server when a free allowance (such as live-stream messages) is used up. */
    var isReachLimit: Boolean = false
}
