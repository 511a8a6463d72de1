package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The envelope of a request sent over the app's websocket: its id, type (tp), time (ts) and body. */
class BaseWebSockBean<T : Serializable> : Serializable {
    var id: String? = null
    var tp: Int = 0
    var ts: Long = 0
    var body: BaseWebSocketBodyBean<T>? = null
}
