/*
 * Checks that JsonChecker opens a websocket at the configured API base URL with the stored token,
 * and hands a pushed event's body to the LiveDataBus observers of that body's path. serveOnce
 * plays the server on one thread and accepts a single connection. The test stores a token in
 * Prefs, points the base-URL property at the server's port, and registers an observer. Only then
 * does it start the channel and pump the main looper until the event arrives or 5 s pass. tearDown
 * stops the channel and clears the property, so later tests do not reach the closed port.
 */
package com.alsavik.app.im

import android.os.Looper
import app.lorletor.alsavik.bus.LiveDataBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.Prefs
import x4.JsonChecker
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PushChannelTest {

    @After
    fun tearDown() {
        JsonChecker.instance.stop()
        System.clearProperty("alsavik.api.baseUrl")
    }

    /** A one-connection websocket server: answers the handshake, then sends [frame] as one text frame. */
    private fun serveOnce(server: ServerSocket, frame: String, headers: MutableList<String>) = thread {
        // use closes the socket when the block ends, after the frame is sent.
        server.accept().use { s ->
            val reader = s.getInputStream().bufferedReader()
            // Collects lines up to the blank line that ends the handshake, so headers[0] holds the
            // request line itself.
            while (true) {
                // Ends the thread if the client closes before finishing the handshake.
                val line = reader.readLine() ?: return@thread
                if (line.isEmpty()) break
                headers.add(line)
            }
            // The header name is matched case-insensitively, and the value after the colon is
            // trimmed.
            val key = headers.first { it.startsWith("Sec-WebSocket-Key:", true) }.substringAfter(':').trim()
            // The websocket handshake requires this value: the SHA-1 of the client's key joined to
            // the fixed handshake GUID, in Base64. The client checks it before accepting the
            // upgrade.
            val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
            val out = s.getOutputStream()
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
            val payload = frame.toByteArray()
            // 0x81 marks a final text frame, and 126 says the length follows in two big-endian
            // bytes. For example, a 300-byte payload gives 0x01, 0x2C. The frame is unmasked, as
            // server frames are.
            out.write(byteArrayOf(0x81.toByte(), 126, (payload.size shr 8).toByte(), payload.size.toByte()))
            out.write(payload)
            out.flush()
            // Keeps the connection open for a second, so the client reads the frame before the
            // socket closes.
            Thread.sleep(1000)
        }
    }

    @Test
    fun aPushedEventReachesTheBusObserversOfItsKey() {
        // The token is stored as a whole JSON response. The Bearer t-1 check below shows it is
        // read from data.token.
        Prefs.put("login_user_token", """{"code":200,"data":{"token":"t-1"}}""")
        // Port 0 lets the system pick a free port, which the base URL then names.
        val server = ServerSocket(0)
        System.setProperty("alsavik.api.baseUrl", "http://127.0.0.1:${server.localPort}/api/v1/")
        val headers = ArrayList<String>()
        val frame = """{"id":"p1","tp":20,"ts":1,"body":{"path":"ws/call/hangUp","code":200,"msg":"","data":{"callId":7}}}"""
        val serving = serveOnce(server, frame, headers)

        val received = ArrayList<Any>()
        // The observer is registered before start, so an event delivered at once is not missed.
        // observeForever needs no lifecycle owner.
        LiveDataBus.with("ws/call/hangUp").observeForever { received.add(it) }
        JsonChecker.instance.start()

        val deadline = System.currentTimeMillis() + 5000
        // Bus values are posted to the main looper, so it is idled on every pass until something
        // arrives or 5 s run out.
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The server thread is joined first, so the header list is complete before it is read.
        serving.join()
        server.close()

        assertEquals("GET /api/v1/ws HTTP/1.1", headers[0])
        assertEquals(true, headers.contains("Authorization: Bearer t-1"))
        // Observers get only the body, serialized, not the frame's outer fields.
        assertEquals(listOf("""{"path":"ws/call/hangUp","code":200,"msg":"","data":{"callId":7}}"""), received)
    }
}
