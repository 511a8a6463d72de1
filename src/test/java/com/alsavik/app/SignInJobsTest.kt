package com.alsavik.app

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import app.alsavik.alsavik.R
import app.start.ScreenFlow
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.ui.activity.LoginActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvp.ui.activity.SelectSexActivity
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.ui.SplashUI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.Prefs
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Start, sign-in and registration, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    @Before
    fun standIn() = ScreenFlow.server()

    @After
    fun noGoogleAccount() = GoogleSignIn.testSignInAccount(null)

    private fun me() = runBlocking { UserRepository().getUser() }.data!!.user!!

    /**
     * With no stored session, the first activity the splash starts is expected to be the phone
     * login.
     */
    private fun loginScreen(): Activity = ScreenFlow.follow(ScreenFlow.next(ScreenFlow.open(SplashUI::class.java), 8000))

    private fun nickname(select: Activity) = (ScreenFlow.view(select, "jj") as EditText).text.toString()

    /**
     * Returns null when no toast was shown, so comparing against an expected text fails instead of
     * throwing.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** What the stand-in's SMS gateway texts while [send] runs: the code it prints for the phone. */
    private fun textedCode(send: () -> Unit): String {
        val out = System.out
        val seen = ByteArrayOutputStream()
        System.setOut(PrintStream(seen, true))
        // The finally block restores standard output even when send throws, so later output is not
        // swallowed.
        try { send() } finally { System.setOut(out) }
        return Regex("SMS code for \\d+: (\\d+)").find(seen.toString())!!.groupValues[1]
    }

    /** The Google sign-in screen the login asked for answers (the stand-in gives the test's account, if any). */
    private fun googleAnswers(login: Activity, result: Int) {
        val ask = shadowOf(login).nextStartedActivityForResult
        // The Google request is cleared from the queue, so a later ScreenFlow.next returns the
        // screen that follows login and not this request.
        shadowOf(login).clearNextStartedActivities()
        shadowOf(login).receiveResult(ask.intent, result, Intent())
        ScreenFlow.idle(300)
    }

    @Test
    fun startOpensThePhoneLoginSignedOutAndTheMainScreenSignedIn() {
        assertTrue(loginScreen() is LoginForPhoneActivity)
        ScreenFlow.signUp()
        // The component of the started intent is compared, so the main screen does not have to be
        // built to check where a signed-in start goes.
        assertEquals(MainActivity::class.java.name, ScreenFlow.next(ScreenFlow.open(SplashUI::class.java), 8000)!!.component!!.className)
    }

    @Test
    fun deviceLoginOfANewDeviceRegistersTheUserWithTheNameTheyGive() {
        val login = loginScreen()
        assertTrue(Jobs.box(ScreenFlow.view(login, "tv_agreement")).let { it.top >= Jobs.box(ScreenFlow.view(login, "btn_google_login")).bottom && it.bottom <= login.window.decorView.height }) // Terms / Privacy under the login buttons, inside the window
        ScreenFlow.click(login, "btn_device_login")
        val select = ScreenFlow.follow(ScreenFlow.next(login, 8000)) as SelectSexActivity
        // A background that is not a ColorDrawable falls back to white, whose luminance fails the
        // check.
        assertTrue(Color.luminance((ScreenFlow.view(select, "b07").background as? ColorDrawable)?.color ?: Color.WHITE) < 0.5f) // the white title on a dark bar
        assertTrue(login.isFinishing)
        val offered = nickname(select)
        assertNotEquals("User123", offered)
        // The offered name must end with the three digits that come before the last digit of the
        // new id: for example, id 10057 is "10057", and substring(1, 4) gives "005".
        assertTrue(offered, offered.endsWith(me().id.toString().let { it.substring(it.length - 4, it.length - 1) }))

        ScreenFlow.type(select, "jj", "Nora")
        assertTrue(ScreenFlow.view(select, "f6").top >= ScreenFlow.view(select, "hi").bottom) // Submit under the avatar, name and birthday
        ScreenFlow.click(select, "f6")
        assertTrue(ScreenFlow.follow(ScreenFlow.next(select, 8000)) is MainActivity)
        assertEquals("Nora", me().nickname)
        assertTrue("the stand-in gives a new account a gender", !me().gender.isNullOrEmpty())
    }

    @Test
    fun deviceLoginOfARegisteredDeviceOpensTheMainScreenAsThatUser() {
        Prefs.putString("device_id", "seed-device-3")
        val login = loginScreen()
        ScreenFlow.click(login, "btn_device_login")
        val main = ScreenFlow.follow(ScreenFlow.next(login, 8000))
        assertTrue(main is MainActivity)
        assertTrue(login.isFinishing)
        assertEquals(10003L, MyApplication.getCurrentUser().id)
        ScreenFlow.click(main, "nav_my")
        assertEquals("Omar", main.findViewById<android.widget.TextView>(R.id.tv_nick_name).text.toString())
    }

    @Test
    fun phoneLoginAsksForTheTextedCodeAndSaysSoWhenItIsWrong() {
        val login = loginScreen()
        ScreenFlow.click(login, "iv_phone")
        val input = ScreenFlow.follow(ScreenFlow.next(login, 8000))
        assertTrue(Color.luminance((ScreenFlow.view(input, "view_title_bar").background as? ColorDrawable)?.color ?: Color.WHITE) < 0.5f) // the white title on a dark bar
        ScreenFlow.type(input, "et_phone", "2025550147")
        assertTrue(ScreenFlow.view(input, "f_").top >= ScreenFlow.view(input, "et_phone").bottom) // Next below the phone field
        ScreenFlow.click(input, "f_")
        val code = ScreenFlow.follow(ScreenFlow.next(input, 8000)) as LoginActivity
        val texted = textedCode { ScreenFlow.click(code, "btn_login_send_code") }

        // The wrong code is chosen so it can never match the texted one: all ones if the texted
        // code is all zeros, otherwise all zeros.
        ScreenFlow.type(code, "et_login_input", if (texted == "000000") "111111" else "000000")
        ScreenFlow.click(code, "btn_login_submit")
        ScreenFlow.idle(1000)
        assertEquals("wrong verification code", toast())
        assertFalse(code.isFinishing)

        ScreenFlow.type(code, "et_login_input", texted)
        ScreenFlow.click(code, "btn_login_submit")
        assertTrue(ScreenFlow.follow(ScreenFlow.next(code, 8000)) is SelectSexActivity)
        assertEquals(me().id, MyApplication.getCurrentUser().id)
    }

    @Test
    fun aReturningUserWithAPasswordLogsInWithItAndAWrongOneIsRefused() {
        val login = loginScreen()
        ScreenFlow.click(login, "iv_phone")
        val input = ScreenFlow.follow(ScreenFlow.next(login, 8000))
        ScreenFlow.click(input, "aa1")
        val ask = shadowOf(input).nextStartedActivityForResult
        val picker = ScreenFlow.follow(ask.intent)
        val countries = picker.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // The first country whose label ends in "+63" is clicked. If none matches, first throws
        // and the test fails.
        countries.performItemClick(null, (0 until countries.count).first { countries.adapter.getItem(it).toString().endsWith("+63") }, 0)
        // The picker's result is passed back to the input screen by hand, because Robolectric does
        // not return it on its own.
        shadowOf(input).receiveResult(ask.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        ScreenFlow.type(input, "et_phone", "9170000003")
        ScreenFlow.click(input, "f_")
        val password = ScreenFlow.follow(ScreenFlow.next(input, 8000)) as LoginActivity
        // A hidden send-code button means this registered number logs in with a password, not a
        // texted code.
        assertEquals(View.GONE, ScreenFlow.view(password, "btn_login_send_code").visibility)

        ScreenFlow.type(password, "et_login_input", "secret2")
        ScreenFlow.click(password, "btn_login_submit")
        ScreenFlow.idle(1000)
        assertEquals("wrong phone number or password", toast())
        assertFalse(password.isFinishing)

        ScreenFlow.type(password, "et_login_input", "secret1")
        ScreenFlow.click(password, "btn_login_submit")
        assertTrue(ScreenFlow.follow(ScreenFlow.next(password, 8000)) is MainActivity)
        assertEquals(10003L, MyApplication.getCurrentUser().id)
        assertEquals(10003L, me().id)
    }

    @Test
    fun googleLoginWithNoAccountSaysSoAndWithOneSignsInUnderItsName() {
        val login = loginScreen()
        ScreenFlow.click(login, "btn_google_login")
        googleAnswers(login, Activity.RESULT_CANCELED)
        // The cancelled sign-in must show the a7s toast and close its loading dialog.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.a7s), toast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        GoogleSignIn.testSignInAccount(GoogleSignInAccount("g-7", "google-gina-7", "gina@mail.example", "Gina", "Gina", null, null))
        // The wait lets the app settle after the test account is set, before the second Google
        // login tap.
        ScreenFlow.idle(1000)
        ScreenFlow.click(login, "btn_google_login")
        googleAnswers(login, Activity.RESULT_OK)
        val next = ScreenFlow.follow(ScreenFlow.next(login, 8000))
        assertTrue(next is SelectSexActivity)
        // The account's name is offered as the nickname on the sex-select screen.
        assertEquals("Gina", nickname(next))
        assertEquals(me().id, MyApplication.getCurrentUser().id)
    }
}
