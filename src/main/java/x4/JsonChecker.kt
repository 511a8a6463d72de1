/*
 * start sets started and calls connect. OkHttp runs the listener on its own threads, and a close
 * or failure goes through lost, which posts the reconnect Runnable on the main looper so connect
 * runs again 5 s later. socket, open and started are shared across these threads under the
 * instance lock, and each callback acts only while its socket is still the current one. Frames are
 * parsed on the socket thread; only the bus posts move to the main thread.
 */
package x4

import android.os.Handler
import android.os.Looper
import app.api.ApiPaths
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.bean.WebSockHttpModel
import com.base.common.util.event.Event
import event.EventBus
import message.AiMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.google.gson.JsonParser
import org.json.JSONObject
import util.Prefs
import utils.JsonUtils

/**
 * The app's push channel: one websocket to the server at [url] (ws(s)://<api base>/ws), opened with
 * the login token, reopened 5 s after it fails or closes while started.
 *
 * Every frame is a JSON envelope {"id", "tp", "ts", "body": {"path", "code", "msg", "data"}}.
 * A reply carries the id of the request it answers (WebSockHttpModel matches it); a pushed event
 * carries the event's key in body.path ("ws/call/dial", ...) and is posted, as its body's JSON
 * text, on the LiveDataBus under that key and as an Event(key, text) on the event bus.
 */
class JsonChecker private constructor() {

    companion object {
        const val RECONNECT_DELAY_MS = 5000L

        @JvmStatic
        val instance: JsonChecker by lazy { JsonChecker() }

        /** Bus keys whose observers take the pushed data as a bean rather than the body's text. */
        private val BEAN_KEYS: Map<String, Class<*>> = mapOf("ws/ai/msg/insert" to AiMessage::class.java)

        /** The socket address, from the same setting as the HTTP API (system property alsavik.api.baseUrl). */
        @JvmStatic
        fun url(): String {
            val base = System.getProperty("alsavik.api.baseUrl", ApiPaths.baseUrl)!!
            // Only the leading http is replaced, so https gives wss and http gives ws; /ws is then
            // appended with exactly one slash.
            val ws = base.replaceFirst(Regex("^http"), "ws")
            return if (ws.endsWith("/")) ws + "ws" else "$ws/ws"
        }

        /** The token saved with the login answer under "login_user_token". */
        private fun token(): String? {
            val login = Prefs.getString("login_user_token")
            if (login.isEmpty()) return null
            return try {
                // When the login answer is missing or can't be read, this yields null, and the
                // socket connects without an Authorization header.
                JsonUtils.fromJson(login, LoginBean::class.java)?.data?.token
            } catch (e: Exception) {
                null
            }
        }
    }

    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private var socket: WebSocket? = null
    private var open = false
    private var started = false
    /**
     * A single Runnable instance, so stop can cancel a pending reconnect with removeCallbacks.
     */
    private val reconnect = Runnable { connect() }

    /** Opens the channel for the signed-in user; does nothing while it is already started. */
    @Synchronized
    fun start() {
        if (started) return
        started = true
        connect()
    }

    @Synchronized
    fun stop() {
        started = false
        // started is cleared before closing, and socket is set to null, so the close callback of
        // this socket can't schedule a reconnect.
        main.removeCallbacks(reconnect)
        socket?.close(1000, null)
        socket = null
        open = false
    }

    /** Sends a request's JSON text; false when the text is not JSON or the channel is not open. */
    @Synchronized
    fun isJson(text: String?): Boolean {
        if (text.isNullOrBlank()) return false
        try {
            // JSONObject rejects arrays and other text that isn't an object, so "[1]" is refused.
            JSONObject(text)
        } catch (e: Exception) {
            return false
        }
        val s = socket
        return open && s != null && s.send(text)
    }

    @Synchronized
    private fun connect() {
        // Stops a second socket from opening: a reconnect that fires after stop, or while a socket
        // exists, does nothing.
        if (!started || socket != null) return
        val token = token()
        val request = Request.Builder().url(url())
        if (token != null) request.header("Authorization", "Bearer $token")
        socket = client.newWebSocket(request.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // On its own, this would be the listener; the qualified lock is the one the
                // @Synchronized methods use, and a socket that was replaced meanwhile can't set
                // open.
                synchronized(this@JsonChecker) { if (socket === webSocket) open = true }
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                onMessage(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                lost(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                lost(webSocket)
            }
        })
    }

    @Synchronized
    private fun lost(webSocket: WebSocket) {
        // Stale sockets are ignored, so a late callback from a closed socket can't drop the
        // current one.
        if (socket !== webSocket) return
        socket = null
        open = false
        // Each failed retry comes back here, so reconnecting repeats every 5 s until it succeeds
        // or stop is called.
        if (started) main.postDelayed(reconnect, RECONNECT_DELAY_MS)
    }

    /** Handles one frame from the server: a reply goes to its waiting request, a push to the buses. */
    fun onMessage(text: String) {
        val json = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: Exception) {
            return
        }
        // Any frame with an id is handed whole to WebSockHttpModel.removeMap; it is still posted
        // below if its body has a ws/ path.
        if (json.has("id")) WebSockHttpModel.removeMap(text)
        // Frames without an object body or a text path stop here, as do paths outside ws/ such as
        // api/x.
        val body = json.get("body")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        val path = body.get("path")?.takeIf { it.isJsonPrimitive }?.asString ?: return
        if (!path.startsWith("ws/")) return
        val bodyText = body.toString()
        val beanType = BEAN_KEYS[path]
        val value: Any = if (beanType != null) {
            JsonUtils.fromJson(body.get("data")?.toString() ?: "{}", beanType)
        } else {
            bodyText
        }
        main.post {
            LiveDataBus.with(path).setValue(value)
            EventBus.post(Event(path, bodyText))
        }
    }
}
