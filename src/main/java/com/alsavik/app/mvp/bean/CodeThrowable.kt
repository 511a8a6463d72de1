package com.alsavik.app.mvp.bean

/** A failure with the server's (or the socket's) code and message. */
class CodeThrowable(val code: Int, message: String?) : Throwable(message)
