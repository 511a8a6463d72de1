package stubs.server

import android.os.Looper
import api.CommonService
import c5.UserService
import c5.WalletApi
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.LoginBean
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import util.Prefs
import utils.JsonUtils
import x4.JsonChecker

/**
 * The backend stand-in, driven through the app's own Retrofit services, beans and push client. The requests carry the
 * token as app/auth/AuthInterceptor sends it (that interceptor, RetrofitClient and the repositories still wait in pending/).
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    private val base = BackendServer.start("stubs/data/seed.json")

    /** The token the requests send; "Bearer <token>" as AuthInterceptor adds it. */
    private var token: String? = null

    private val retrofit = Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer $token").build())
        }.build()).build()
    private val users = retrofit.create(UserService::class.java)
    private val common = retrofit.create(CommonService::class.java)
    private val wallet = retrofit.create(WalletApi::class.java)

    @Before
    fun pointTheAppAtTheStandIn() {
        System.setProperty("alsavik.api.baseUrl", base)
    }

    @After
    fun signOut() {
        JsonChecker.instance.stop()
    }

    /** Logs in by device and keeps the answer where the app keeps it (Prefs "login_user_token", read by the interceptor and the push client). */
    private fun loginByDevice(deviceId: String): LoginBean {
        val request = Request.Builder().url(base + "login/device").header("Eve-Payload", "deviceId=$deviceId&platform=1")
            .post("{}".toRequestBody("application/json".toMediaType())).build()
        val text = OkHttpClient().newCall(request).execute().body!!.string()
        Prefs.put("login_user_token", text)
        val login = JsonUtils.fromJson(text, LoginBean::class.java)
        token = login.data?.token
        return login
    }

    @Test
    fun loginGivesATokenThatLaterCallsAccept() = runBlocking {
        val login = loginByDevice("test-device-login")
        assertNotNull(login.data?.token)
        val me = users.getUser()
        assertTrue(me.isSuccess)
        assertEquals(login.data!!.user!!.id, me.data!!.user!!.id)
        assertEquals(login.data!!.user!!.id, loginByDevice("test-device-login").data!!.user!!.id)

        token = "not-a-token"
        assertEquals(401, OkHttpClient().newCall(Request.Builder().url(base + "user").header("Authorization", "Bearer $token").build()).execute().code)
    }

    @Test
    fun anEditIsReadBack() = runBlocking {
        loginByDevice("test-device-edit")
        val form = "application/x-www-form-urlencoded;charset=UTF-8".toMediaType()
        assertTrue(users.updateUser("nickname=Ana&age=27".toRequestBody(form)).isSuccess)
        val user = users.getUser().data!!.user!!
        assertEquals("Ana", user.nickname)
        assertEquals(27, user.age)
    }

    @Test
    fun aGiftLowersTheBalanceByItsPrice() = runBlocking {
        loginByDevice("test-device-gift")
        val before = wallet.getWallet().data!!.wallet!!.gold
        val gift = common.getGiftList().data!!.list.first()
        assertTrue(common.sendGift("10001", gift.id.toString(), 2).isSuccess)
        assertEquals(before - 2 * gift.gold, wallet.getWallet().data!!.wallet!!.gold)
    }

    @Test
    fun aDialledCallIsPushedToTheCalledUser() {
        val caller = loginByDevice("test-device-caller").data!!
        val called = loginByDevice("test-device-called").data!!
        val received = ArrayList<Any>()
        LiveDataBus.with("ws/call/dial").observeForever { received.add(it) }
        JsonChecker.instance.start()
        Thread.sleep(300)

        val dial = Request.Builder().url(base + "call/dial").header("Authorization", "Bearer " + caller.token)
            .post("toUserId=${called.user!!.id}&type=1".toRequestBody()).build()
        assertTrue(OkHttpClient().newCall(dial).execute().body!!.string().contains("\"code\":200"))
        val deadline = System.currentTimeMillis() + 5000
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val call = JsonUtils.fromJson(received.single() as String, CallDialBean::class.java).data
        assertEquals(caller.user!!.id, call.fromUser!!.id)
        assertEquals(1, call.call.`in`)
    }
}
