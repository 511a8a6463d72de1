/*
 * Tracks request and reply exchanges carried as JSON messages, matched by id. The public
 * sendMessage overloads wrap a path and optional data into a bean, stamp it with an id, serialize
 * it, and register a pending entry holding the send time and callback. A shared one-second timer
 * sweeps the pending map and fails entries older than TIME_OUT with code 504, while removeMap
 * matches an incoming reply by id and reports success or error. The map is read and changed only
 * inside methods synchronized on this object, and the timer is scheduled only while a request is
 * pending.
 */
package com.alsavik.app.mvp.bean

import app.alsavik.alsavik.R
import com.base.common.base.BaseApplication
import com.base.common.mvp.BaseModel
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask
import org.json.JSONObject
import callback.ResultCallback as WebSocketCallback
import utils.ResourceUtils as ContextColorUtils
import utils.JsonUtils as GsonUtils
import x4.JsonChecker

object WebSockHttpModel : BaseModel() {

    /**
     * In milliseconds. Because the sweep runs once a second, a request fails between 5 and about 6
     * seconds after it was registered.
     */
    internal const val TIME_OUT = 5000

    private val websocketHttpTimer: Timer = Timer()
    /**
     * Keyed by message id. Each value holds the registration time in milliseconds and a soft
     * reference to the callback. If the collector clears a callback, its reply or timeout is
     * silently skipped.
     */
    private val httpSocketMap = HashMap<String, Pair<Long, SoftReference<WebSocketCallback?>>>()
    /**
     * Non-null exactly while a sweep is scheduled. Start and stop are called only from
     * synchronized methods, so a second task is never scheduled alongside the first.
     */
    private var websocketHttpTimeTask: TimerTask? = null

    // Drops pending requests older than TIME_OUT and reports them as timed out (504)
    @Synchronized
    internal fun checkMap() {
        val time = System.currentTimeMillis()
        httpSocketMap.entries.removeIf {
            // The comparison is strict: an entry stamped at 1000 survives a sweep at 6000 and
            // expires at 6001 or later.
            if (time - it.value.first > TIME_OUT) {
                it.value.second.get()?.onError(504, "")
                true
            } else {
                false
            }
        }
        if (httpSocketMap.isEmpty()) {
            stopHttpTimer()
        }
    }

    @Synchronized
    private fun sendMessage(id: String, text: String, callback: WebSocketCallback?): Boolean {
        // Only valid JSON is registered, and returning false lets the caller report error 500. A
        // repeated id overwrites the earlier entry, whose callback is then never called.
        val isJson = JsonChecker.instance.isJson(text)
        if (isJson) {
            httpSocketMap[id] = Pair(
                System.currentTimeMillis(),
                SoftReference(callback)
            )
            startHttpTimer()
        }
        return isJson
    }

    private fun startHttpTimer() {
        if (websocketHttpTimeTask == null) {
            val task = object : TimerTask() {
                override fun run() {
                    checkMap()
                }
            }
            websocketHttpTimeTask = task
            // The first sweep runs immediately, then every second on the timer's own thread.
            websocketHttpTimer.scheduleAtFixedRate(task, 0, 1000)
        }
    }

    private fun stopHttpTimer() {
        websocketHttpTimeTask?.cancel()
        // Cleared so that a later request schedules a fresh task, because a cancelled TimerTask
        // cannot be scheduled again.
        websocketHttpTimeTask = null
    }

    fun getNormalCodeThrowable(): CodeThrowable {
        return CodeThrowable(500, ContextColorUtils.getString(BaseApplication.getContext(), R.string.text_intent_error_connect))
    }

    fun getNormalErrorStr(): String {
        return ContextColorUtils.getString(
            BaseApplication.getContext(),
            R.string.text_intent_error_connect
        )
    }

    fun <T : Serializable> getSocketBean(baseWebSocketBodyBean: BaseWebSocketBodyBean<T>): BaseWebSockBean<T> {
        val baseWebSockBean = BaseWebSockBean<T>()
        baseWebSockBean.setBody(baseWebSocketBodyBean)
        baseWebSockBean.setId(
            System.currentTimeMillis().toString() + "_" + (Math.random() * 100).toInt()
        )
        baseWebSockBean.setTp(10)
        baseWebSockBean.setTs(System.currentTimeMillis())
        return baseWebSockBean
    }

    @Synchronized
    fun removeMap(json: String?) {
        if (json.isNullOrBlank()) {
            if (httpSocketMap.isEmpty()) {
                stopHttpTimer()
            }
            return
        }
        // Malformed JSON, or a body that is not an object, makes org.json throw out of this method
        // before the map is touched.
        val obj = JSONObject(json)
        if (!obj.has("id")) {
            if (httpSocketMap.isEmpty()) {
                stopHttpTimer()
            }
            return
        }
        val id = obj.getString("id")
        val body = if (obj.has("body")) {
            obj.getJSONObject("body")
        } else {
            null
        }
        // A reply with no body or no code is treated as failure 500. For example, {"id":"1000_42"}
        // yields onError(500) with the default connection-error text.
        val code = if (body == null || !body.has("code")) {
            500
        } else {
            body.getInt("code")
        }
        val msg = if (body == null || !body.has("msg")) {
            getNormalErrorStr()
        } else {
            body.getString("msg")
        }
        val pair = httpSocketMap[id]
        if (pair != null) {
            // 200 and 310 both count as success
            if (code != 200 && code != 310) {
                pair.second.get()?.onError(code, msg)
            } else {
                // Success receives the whole raw reply, not just its body.
                pair.second.get()?.onSuccess(json)
            }
        }
        // The removal runs even when no entry exists, so a reply that arrives after its timeout is
        // ignored.
        httpSocketMap.remove(id)
        if (httpSocketMap.isEmpty()) {
            stopHttpTimer()
        }
    }


    fun sendMessage(
        path: String?,
        callback: WebSocketCallback?
    ) {
        // A blank path fails with 500 right away, and a null callback turns the call into a silent
        // no-op.
        if (path.isNullOrBlank()) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
            return
        }
        val baseWebSocketBodyBean = BaseWebSocketBodyBean<Serializable>()
        baseWebSocketBodyBean.setPath(path)
        // The body carries only the path and is passed to the BaseWebSocketBodyBean overload.
        sendMessage(baseWebSocketBodyBean, callback)
    }


    fun <T : Serializable> sendMessage(
        path: String?,
        data: T?,
        callback: WebSocketCallback?
    ) {
        // This overload also requires data, and a null value fails the same way as a blank path.
        if (path.isNullOrBlank() || data == null) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
            return
        }

        val baseWebSocketBodyBean = BaseWebSocketBodyBean<T>()
        baseWebSocketBodyBean.setPath(path)
        baseWebSocketBodyBean.setData(data)
        sendMessage(baseWebSocketBodyBean, callback)
    }

    fun <T : Serializable> sendMessage(
        baseWebSocketBodyBean: BaseWebSocketBodyBean<T>?,
        callback: WebSocketCallback?
    ) {
        if (baseWebSocketBodyBean == null) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
            return
        }
        // getSocketBean supplies the id, type 10 and timestamp before serialization.
        sendMessage(getSocketBean(baseWebSocketBodyBean), callback)
    }

    fun <T : Serializable> sendMessage(
        baseWebSockBean: BaseWebSockBean<T>?,
        callback: WebSocketCallback?
    ) {

        if (baseWebSockBean == null) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
            return
        }

        val message = GsonUtils.toJson(baseWebSockBean)
        // The id is checked after serialization because it becomes the key for matching the reply.
        if (message.isNullOrBlank() || baseWebSockBean.getId() == null) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
            return
        }
        val id = baseWebSockBean.getId()!!
        // The flag is false only when the serialized text fails the JSON check.
        val flag = sendMessage(id, message, callback)
        if (!flag) {
            if (callback == null) {
                return
            }
            callback.onError(500, getNormalErrorStr())
        }
    }

}
