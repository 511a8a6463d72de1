package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The body of a websocket request: the server path it is for and its data. */
class BaseWebSocketBodyBean<T : Serializable> : Serializable {
    var path: String? = null
    var data: T? = null
}
