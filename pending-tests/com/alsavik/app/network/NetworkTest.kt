package com.alsavik.app.network

import app.auth.AuthInterceptor
import com.alsavik.app.mvvm.repository.RetrofitRepository
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import network.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.MatchService
import service.MessageService
import util.Prefs
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    companion object {
        @Volatile
        var lastAuthorization: String? = null

        /** A tiny API on this machine: "match/stop" fails with an error body, other paths answer 200. */
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/") { exchange ->
                lastAuthorization = exchange.requestHeaders.getFirst("Authorization")
                val failed = exchange.requestURI.path.endsWith("match/stop")
                val body = (if (failed) """{"code":1001,"msg":"match not started"}""" else """{"code":200,"msg":"ok"}""").toByteArray()
                exchange.sendResponseHeaders(if (failed) 400 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}/api/")
        }
    }

    private val repository = RetrofitRepository()

    init {
        // Built on the main thread first, as at app start (its utilities need a Looper thread once).
        AuthInterceptor.getDeviceHeader()
    }

    @Test
    fun requestTurnsAnHttpErrorBodyIntoADataResponse() = runBlocking {
        val response = repository.request { repository.createService(MatchService::class.java).stop() }
        assertFalse(response.isSuccess)
        assertEquals(1001, response.code)
        assertEquals("match not started", response.msg)
    }

    @Test
    fun theTokenStoredAtLoginIsTheOneSent() = runBlocking {
        AuthInterceptor.token = null
        Prefs.put("login_user_token", """{"code":200,"data":{"token":"tok-42"}}""")
        val response = repository.request { repository.createService(MessageService::class.java).getSystemUnreadMessage() }
        assertEquals(200, response.code)
        assertEquals("Bearer tok-42", lastAuthorization)
    }
}
