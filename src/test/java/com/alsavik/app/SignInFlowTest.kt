package com.alsavik.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.alsavik.alsavik.R
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.SelectSexActivity
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.ui.SplashUI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer
import util.Prefs
import utils.JsonUtils

/** The start and sign-in screens as a user goes through them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {

    @Before
    fun pointTheAppAtTheStandIn() {
        System.setProperty("alsavik.api.baseUrl", BackendServer.start("stubs/data/seed.json"))
        System.setProperty("alsavik.api.payloadKey", BackendServer.payloadKey())
    }

    /** Runs the main looper until the screen starts another one (requests answer on other threads). */
    private fun nextScreen(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).peekNextStartedActivity()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("${activity.javaClass.simpleName} opened no other screen")
    }

    @Test
    fun aSignedOutStartOpensThePhoneLogin() {
        val splash = Robolectric.buildActivity(SplashUI::class.java).setup().get()
        assertEquals(LoginForPhoneActivity::class.java.name, nextScreen(splash).component!!.className)
    }

    @Test
    fun aDeviceLoginKeepsTheTokenThatTheInterceptorSendsAndAsksANewUserForTheirSex() {
        val login = Robolectric.buildActivity(LoginForPhoneActivity::class.java).setup().get()
        login.findViewById<View>(R.id.btn_device_login).performClick()
        assertEquals(SelectSexActivity::class.java.name, nextScreen(login).component!!.className)

        val stored = JsonUtils.fromJson(Prefs.getString("login_user_token"), LoginBean::class.java).data!!
        val me = runBlocking { UserRepository().getUser() }
        assertTrue(me.isSuccess)
        assertEquals(stored.user!!.id, me.data!!.user!!.id)
    }
}
