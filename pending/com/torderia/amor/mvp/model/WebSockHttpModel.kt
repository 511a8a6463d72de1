/*
 * Tracks socket requests that are waiting for a reply and fails each one left unanswered for more
 * than five seconds. sendPath wraps a path in a body bean. sendBody wraps a body in an envelope
 * with a fresh id. sendEnvelope serializes the envelope and, if the validator accepts the JSON,
 * stores the callback under that id with its start time. A shared Timer runs a check every second
 * while any entry is pending and stops once the map is empty, and registration and the check share
 * this object's lock.
 */
package com.torderia.amor.mvp.model

import android.os.Build
import app.alsavik.alsavik.R
import callback.ResultCallback
import com.base.common.base.BaseApplication
import com.base.common.mvp.BaseModel
import com.alsavik.app.mvp.bean.BaseWebSockBean
import com.alsavik.app.mvp.bean.BaseWebSocketBodyBean
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask
import socket.RequestValidator
import utils.JsonUtils
import utils.ResourceUtils

object WebSockHttpModel: BaseModel() {

    //超时时间 毫秒
    private val TIMEOUT_MILLIS = 5000
    val timer = Timer()
    var heartbeatTask: TimerTask? = null
    /**
     * Keyed by envelope id. Each value holds the registration time in milliseconds and a soft
     * reference to the callback, so a callback the garbage collector has cleared gets no timeout
     * result.
     */
    val pendingCallbacks = hashMapOf<String, Pair<Long, SoftReference<ResultCallback?>>>()


    //socket 发起请求
    fun <T: Serializable> sendBody(bean: BaseWebSocketBodyBean<T>?, callback: ResultCallback?){

        bean?: run {
            callback?.onResult(500, getConnectErrorMessage())
            return
        }
        val envelope = buildEnvelope(bean)
        sendEnvelope(envelope, callback)
    }

    fun <T: Serializable> sendEnvelope(bean: BaseWebSockBean<T>?, callback: ResultCallback?){
        bean?:let {
            callback?.onResult(500, getConnectErrorMessage())
            return
        }
        val json = JsonUtils.toJson(bean)
        // A failed serialization and a missing id both end with the same 500 result, because the
        // id is the map key.
        if (json.isNullOrBlank() || bean.id==null){
            callback?.onResult(500, getConnectErrorMessage())
            return
        }
        if (!tryRegister(bean.id!!, json, callback)){
            callback?.onResult(500, getConnectErrorMessage())
        }
    }

    private fun getConnectErrorMessage(): String {
        return ResourceUtils.getString(
            BaseApplication.getInstance(),
            R.string.a79
        )
    }

    fun sendPath(path: String?, callback: ResultCallback?){
        path?.let {
            if (it.isBlank()){
                callback?.onResult(500, getConnectErrorMessage())
                return
            }
            val bean = BaseWebSocketBodyBean<Serializable>().apply {
                this.path = it
            }
            // The elvis branch runs only for a null path, because sendBody returns Unit and so the
            // let result is never null.
            sendBody(bean, callback)
        }?: callback?.onResult(500, getConnectErrorMessage())
    }

    private fun tryRegister(id: String, json: String, callback: ResultCallback?): Boolean {
        return if (RequestValidator.instance.isValid(json)) {
            // This block holds the same monitor as checkMap, so the timer thread never iterates
            // the map while it is being written.
            synchronized(this) {
                // A repeated id replaces the earlier entry, and that earlier callback then never
                // receives the timeout.
                pendingCallbacks[id] = Pair(System.currentTimeMillis(), SoftReference(callback))
                scheduleCheck()
            }
            true
        } else {
            false
        }
    }

    private fun scheduleCheck() {
        // The one-second check starts only when none is running, and its first run is immediate.
        if (heartbeatTask == null) {
            heartbeatTask = HeartbeatTask()
            timer.scheduleAtFixedRate(heartbeatTask, 0, 1000L)
        }
    }


    private fun cancelCheck() {
        heartbeatTask?.cancel()
        // The field is cleared so the next registration schedules a fresh task on the same Timer.
        heartbeatTask = null
    }

    private class HeartbeatTask: TimerTask() {
        override fun run() {
            checkMap()
        }
    }


    @Synchronized
    private fun checkMap() {
        val currentTime = System.currentTimeMillis()
        // An entry times out on the first tick where its age exceeds 5000 ms. For example, an
        // entry registered at 0 survives the tick at 5000 and gets 504 at 6000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, expired entries get 504 with an empty message and are removed.
            pendingCallbacks.entries.removeIf { entry ->
                val expired = currentTime - entry.value.first > TIMEOUT_MILLIS
                if (expired) {
                    entry.value.second.get()?.onResult(504, "")
                }
                expired
            }
        } else {
            val iterator = pendingCallbacks.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (currentTime - entry.value.first > TIMEOUT_MILLIS) {
                    entry.value.second.get()?.onResult(504, "")
                    iterator.remove()
                }
            }
        }
        // The ticks stop once nothing is waiting. Because this runs under the lock, a registration
        // that was blocked meanwhile sees the task as null and restarts the ticks.
        if (pendingCallbacks.isEmpty()) {
            cancelCheck()
        }
    }


    fun <T: Serializable> buildEnvelope(baseWebSocketBodyBean: BaseWebSocketBodyBean<T>): BaseWebSockBean<T> = BaseWebSockBean<T>().apply {
        this.body = baseWebSocketBodyBean
        //随机数
        val r: Int = (Math.random() * 100).toInt()
        // The id joins the millisecond clock and a number from 0 to 99, for example 123_42. Two
        // envelopes built in the same millisecond share an id one time in a hundred.
        this.id  = "${System.currentTimeMillis()}_${r}"
        this.tp = 10
        this.ts = System.currentTimeMillis()
    }

}
