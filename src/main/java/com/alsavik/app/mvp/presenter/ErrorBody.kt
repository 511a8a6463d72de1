package com.alsavik.app.mvp.presenter

import org.json.JSONObject

/**
 * A failed request told to a screen that reads the reply as the usual envelope (code, msg): the
 * error's code and message in that shape, so e.g. a not-enough-gold code still reaches the screen.
 */
internal fun errorBody(code: Int, msg: String?): String =
    JSONObject().put("code", code).put("msg", msg ?: "").toString()
