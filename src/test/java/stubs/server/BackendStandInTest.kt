package stubs.server

import android.os.Looper
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.ChatroomIncomeRepository
import com.alsavik.app.chatroom.entity.GiveGiftParams
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.MatchRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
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
import app.api.ApiPaths
import network.ApiClient
import util.Prefs
import app.notify.UserSession
import o4.LoginStateManager
import utils.JsonUtils
import x4.JsonChecker

/**
 * The backend stand-in, driven through the app's own repositories (RetrofitClient with AuthInterceptor, which sends the
 * token kept at login), beans and push client.
 */
@RunWith(RobolectricTestRunner::class)
class BackendStandInTest {

    private val base = BackendServer.start("stubs/data/seed.json")

    private val users by lazy { UserRepository() }
    private val common by lazy { CommonRepository.getInstance() }
    private val wallet by lazy { WalletRepository() }
    private val rooms by lazy { ChatRoomRepository() }

    @Before
    fun pointTheAppAtTheStandIn() {
        System.setProperty("alsavik.api.baseUrl", base)
        UserSession().clear()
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
        LoginStateManager.onLoginSuccess()
        return JsonUtils.fromJson(text, LoginBean::class.java)
    }

    @Test
    fun loginGivesATokenThatLaterCallsAccept() = runBlocking {
        val login = loginByDevice("test-device-login")
        assertNotNull(login.data?.token)
        val me = users.getUser()
        assertTrue(me.isSuccess)
        assertEquals(login.data!!.user!!.id, me.data!!.user!!.id)
        assertEquals(login.data!!.user!!.id, loginByDevice("test-device-login").data!!.user!!.id)

        // a refused call comes back as the server's envelope, not as an exception
        Prefs.put("login_user_token", "{\"data\":{\"token\":\"not-a-token\"}}")
        LoginStateManager.onLoginSuccess()
        val refused = users.getUser()
        assertEquals(401, refused.code)
        assertTrue(!refused.isSuccess && refused.data == null)
    }

    @Test
    fun anEditIsReadBack() = runBlocking {
        loginByDevice("test-device-edit")
        assertTrue(users.updateUser("nickname=Ana&age=27").isSuccess)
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

    @Test
    fun aRoomGiftCostsTheGiverAndIsTheReceiversIncome() = runBlocking {
        val owner = loginByDevice("seed-device-1").data!!.user!!.id
        assertTrue(rooms.enterChatRoom(1).isSuccess)
        loginByDevice("test-device-room-gift")
        assertTrue(rooms.enterChatRoom(1).isSuccess)
        val before = wallet.getWallet().data!!.wallet!!.gold
        val gift = rooms.getGiftList(11, 0, 20).data!!.list!!.first()
        assertTrue(rooms.giveGift(GiveGiftParams(1, gift.id, 3, "test-order-1", 0, listOf(owner))).isSuccess)
        assertEquals(before - 3 * gift.itemPriceCoin, wallet.getWallet().data!!.wallet!!.gold)

        loginByDevice("seed-device-1")
        assertEquals(3.0 * gift.itemPriceCoin, ChatroomIncomeRepository().getWallet(null).data!!.diamond!!, 0.0)
    }

    @Test
    fun aUserKickedOutOfARoomCanNotEnterItAgain() = runBlocking {
        val kicked = loginByDevice("test-device-kicked").data!!.user!!.id
        assertTrue(rooms.enterChatRoom(2).isSuccess)
        loginByDevice("seed-device-2")
        assertTrue(rooms.enterChatRoom(2).isSuccess)
        assertTrue(rooms.kickOut("2", kicked.toString()).isSuccess)

        loginByDevice("test-device-kicked")
        assertEquals(403, rooms.enterChatRoom(2).code)
    }

    @Test
    fun aFailureReachesTheCallbackClientAsAnErrorWithTheServersCodeAndMessage() {
        var code = 0
        var body: String? = null
        ApiClient.getInstance().request(ApiPaths.phoneLoginUrl).param("smsCode", "000000").param("regionCode", "63").param("phone", "9170000001")
            .success { code = 200 }.error { c, msg -> code = c; body = msg }.build().enqueue()
        val deadline = System.currentTimeMillis() + 5000
        while (code == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(400, code)
        assertTrue(body!!.contains("wrong verification code"))
    }

    @Test
    fun aMutualFollowReadsAsFollowedAndCanBeUndone() = runBlocking {
        val a = loginByDevice("test-device-mutual-a").data!!.user!!.id.toString()
        val b = loginByDevice("test-device-mutual-b").data!!.user!!.id.toString()
        assertTrue(users.follow(true, a).isSuccess)
        loginByDevice("test-device-mutual-a")
        assertTrue(users.follow(true, b).isSuccess)
        assertEquals(1, users.getUserInfo(b).data!!.relationStatus)
        assertTrue(users.follow(false, b).isSuccess)
        assertEquals(2, users.getUserInfo(b).data!!.relationStatus)
    }

    @Test
    fun aMatchShortOfGoldIsRefused() = runBlocking {
        loginByDevice("test-device-match-poor")
        val gold = wallet.getWallet().data!!.wallet!!.gold
        val heart = common.getGiftList().data!!.list.first { it.gold.toLong() == 50L }
        assertTrue(common.sendGift("10001", heart.id.toString(), (gold.toLong() / 50).toInt()).isSuccess)
        assertEquals(402, MatchRepository().start(1, "", "").code)
    }
}
