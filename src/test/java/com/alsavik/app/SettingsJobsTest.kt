package com.alsavik.app

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import app.alsavik.alsavik.R
import app.api.ApiPaths
import app.start.ScreenFlow
import com.alsavik.app.Jobs.text
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.mvvm.repository.SignInRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import util.Prefs
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** Settings, the account and the user's own screens on the My tab, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /** A new user's main screen and their settings screen opened from the My tab. */
    private fun settings(): Pair<Activity, Activity> {
        val main = Jobs.myTab(ScreenFlow.signUp())
        // The main screen stays resumed under the screens opened here (Robolectric doesn't stop it), so its user
        // config, loaded 3 s after it opens, is waited for: arriving after a logout, it would reach a signed-out tab.
        Jobs.awaitUserConfig()
        ScreenFlow.click(main, "tv_setting")
        // The main activity is returned as well, so a test can recreate it or go back to it.
        return main to Jobs.next(main)
    }

    private fun open(from: Activity, idName: String): Activity {
        ScreenFlow.click(from, idName)
        // Jobs.next gives the activity the click started, so open can be nested to reach screens
        // two levels deep.
        return Jobs.next(from)
    }

    /** A tap as the finger gives it (the switches act on the gesture, not on a click). */
    private fun touch(a: Activity, idName: String) {
        val v = ScreenFlow.view(a, idName)
        // Both events share the same down time, and the up comes 40 ms later, so the view receives
        // them as a single short tap at (5, 5) inside its bounds.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5f, 5f, 0))
        ScreenFlow.idle(800)
    }

    @Test
    fun theAgreementsOpenTheirPages() {
        val (_, settings) = settings()
        assertTrue(Jobs.shows(settings, text(R.string.ui_clear_cache)) && Jobs.shows(settings, text(R.string.ui_version))) // the cache and version rows say what they are
        val page = open(settings, "item_agreement")
        assertEquals(ScreenFlow.view(page, "mx"), ScreenFlow.view(page, "b07").parent) // the title bar is in the web title the code hides
        // The shadow WebView reports the last address handed to loadUrl, so the page does not need
        // to load for this check.
        assertEquals(ApiPaths.termsOfUseUrl, shadowOf(ScreenFlow.view(page, "td") as WebView).lastLoadedUrl)
        val policy = open(settings, "item_privacy_policy")
        assertEquals(ApiPaths.privacyPolicyUrl, shadowOf(ScreenFlow.view(policy, "td") as WebView).lastLoadedUrl)
    }

    @Test
    @Config(shadows = [ScreenFlow.Recreate::class])
    fun aPickedLanguageIsStoredAndTheMainScreenComesBackInIt() {
        val (main, settings) = settings()
        val language = open(settings, "item_language")
        assertTrue(ScreenFlow.view(language, "b07").top < ScreenFlow.view(language, "yg").top) // the title bar above the languages
        ScreenFlow.click(language, "xt")
        ScreenFlow.click(language, "ll")
        // The applied language is read before the prefs entry is removed, and the removal comes
        // before the assertion, so a failing check still leaves the prefs clean.
        val stored = LanguageUtils.getAppliedLanguage()
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // utilcodex keeps its prefs in statics: the next test starts in the system's language
        assertEquals("ar", stored.language)
        // ScreenFlow.recreated, run with the Recreate shadow configured on this test, returns the
        // activity that replaced the main screen.
        val again = ScreenFlow.recreated(main)
        assertTrue(main.isDestroyed && again is MainActivity && !again.isFinishing)
        assertEquals("ar", again.resources.configuration.locales[0].language)
        ScreenFlow.idle(500) // the new window drawn
        assertEquals(android.view.View.LAYOUT_DIRECTION_RTL, again.window.decorView.layoutDirection) // Arabic lays the screen out right to left
        assertEquals("ar", MyApplication.getLocale().language)
    }

    @Test
    fun theImMessageSwitchTurnsNotificationsOffAndThePrivacySwitchIsKept() {
        val (_, settings) = settings()
        val notify = open(settings, "item_notifications")
        assertTrue(listOf(R.string.layout_notify_im_message, R.string.layout_notify_post_like, R.string.layout_notify_system_message, R.string.layout_notify_user_follow).all { Jobs.shows(notify, text(it)) })
        // The assertions expect the IM-message switch to be on before this single tap turns it
        // off.
        touch(notify, "zt")
        assertFalse(MyApplication.notifyImMessage)
        assertFalse(runBlocking { UserRepository().getNotificationSetting() }.data!!.notifImMessage)

        val privacy = open(settings, "item_privacy")
        assertTrue(Jobs.shows(privacy, text(R.string.layout_privacy_gift_wall)))
        // The current state is read first, so the test works whichever way the switch starts out.
        val shown = (ScreenFlow.view(privacy, "zv") as com.alsavik.app.mvp.view.SwitchButton).isChecked
        touch(privacy, "zv")
        assertEquals(!shown, (ScreenFlow.view(privacy, "zv") as com.alsavik.app.mvp.view.SwitchButton).isChecked)
        assertEquals(if (shown) 0 else 1, runBlocking { UserRepository().getUser() }.data!!.info!!.showGiftBoard)
    }

    @Test
    fun logoutReturnsToThePhoneLoginSignedOut() {
        val (_, settings) = settings()
        assertTrue(Jobs.scrolledTo(settings, "btn_logout")) // the items scroll on a small screen
        ScreenFlow.click(settings, "btn_logout")
        Jobs.confirm()
        // ScreenFlow.next waits up to 8000 ms for a started activity, and follow then builds that
        // activity from its intent.
        assertTrue(ScreenFlow.follow(ScreenFlow.next(settings, 8000)!!) is LoginForPhoneActivity)
        // An empty stored token is how the test confirms that nothing of the session is left.
        assertTrue(Prefs.getString("login_user_token").isEmpty())
    }

    @Test
    fun aBoundPhoneShowsInAccountSecurityAndAGoogleBindingSaysSoWithNoAccountAndClosesItsLoadingWithOne() {
        val (_, settings) = settings()
        val account = open(settings, "item_account")
        // Equal tops put the Google state view on the same row as its label.
        assertEquals(ScreenFlow.view(account, "o6").top, ScreenFlow.view(account, "a_g").top) // the Google binding's state on its row
        val input = open(account, "o9")
        ScreenFlow.type(input, "et_phone", "2025550163")
        val out = System.out
        val seen = ByteArrayOutputStream()
        System.setOut(PrintStream(seen, true))
        val code = try { open(input, "f_") } finally { System.setOut(out) }
        // The regex's first group is the digits after the phone number. If no code was printed,
        // find returns null and the !! fails the test at this point.
        ScreenFlow.type(code, "et_login_input", Regex("SMS code for \\d+: (\\d+)").find(seen.toString())!!.groupValues[1])
        ScreenFlow.click(code, "btn_login_submit")
        assertEquals(text(R.string.main2_login_bound), Jobs.toast())
        assertTrue((ScreenFlow.view(ScreenFlow.back(account), "a_v") as TextView).text.endsWith("2025550163"))

        ScreenFlow.click(account, "o6")
        val ask = shadowOf(account).nextStartedActivityForResult
        // The cancelled Google result is fed back to the account screen directly, because no real
        // sign-in activity runs.
        shadowOf(account).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        ScreenFlow.idle(300)
        assertEquals(text(R.string.a3a), Jobs.toast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        GoogleSignIn.testSignInAccount(GoogleSignInAccount("g-8", "google-gus-8", "gus@mail.example", "Gus", "Gus", null, null))
        ScreenFlow.click(account, "o6")
        shadowOf(account).receiveResult(shadowOf(account).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        ScreenFlow.idle(1000)
        // The test account is cleared right after use, so later code in this test and later tests
        // see no signed-in Google account.
        GoogleSignIn.testSignInAccount(null)
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the bind's answer closed "Connecting to Google…"
        // A disabled button is how the account screen shows the binding is done.
        assertFalse(ScreenFlow.view(account, "o6").isEnabled) // and the account shows bound
    }

    @Test
    fun deletingTheAccountNeedsTheAgreementThenSignsOutForGood() {
        val (_, settings) = settings()
        val delete = open(open(settings, "item_account"), "o5")
        assertTrue(Jobs.scrolledTo(delete, "et")) // Delete stays in the window on a small screen
        // This first Delete tap comes before the a58 click, and the test expects the acg toast
        // instead of any request.
        ScreenFlow.click(delete, "et")
        assertEquals(text(R.string.acg), Jobs.toast())
        ScreenFlow.click(delete, "a58")
        ScreenFlow.click(delete, "et")
        assertEquals(text(R.string.confirm_dialog_question), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        Jobs.confirm()
        assertTrue(ScreenFlow.follow(ScreenFlow.next(delete, 8000)!!) is LoginForPhoneActivity)
        assertFalse(runBlocking { UserRepository().getUser() }.isSuccess)
    }

    @Test
    fun feedbackNeedsAnEmailAndIsSentWithIt() {
        val (_, settings) = settings()
        val feedback = open(settings, "item_contact_us")
        assertTrue(Jobs.box(ScreenFlow.view(feedback, "fe")).top > Jobs.box(ScreenFlow.view(feedback, "jh")).top) // Submit under the fields
        assertTrue(listOf("a_i", "a9n", "a_b").all { text(feedback, it).isNotBlank() }) // the form's labels have words
        ScreenFlow.type(feedback, "jh", "Calls drop after a minute")
        // Submitting with only the content filled in must produce the acj toast and not send
        // anything.
        ScreenFlow.click(feedback, "fe")
        assertEquals(text(R.string.acj), Jobs.toast())
        ScreenFlow.type(feedback, "je", "me@mail.example")
        ScreenFlow.idle(1000)
        ScreenFlow.click(feedback, "fe")
        ScreenFlow.idle(800)
        assertEquals(text(R.string.a39), Jobs.toast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun hostVerificationAsksForAValidInvitationCodeAndABirthDate() {
        val (_, settings) = settings()
        val invite = open(settings, "item_anchor_certification")
        ScreenFlow.type(invite, "et_invite_code", "NOPE123")
        ScreenFlow.click(invite, "tv_next")
        assertEquals("wrong invitation code", Jobs.toast())
        ScreenFlow.type(invite, "et_invite_code", "HOST2026")
        ScreenFlow.idle(1000)
        val details = open(invite, "tv_next")
        // The class is matched by simple name, so this test does not need to reference that
        // screen's type.
        assertEquals("ChatroomVerifyEditInfoUI", details.javaClass.simpleName)
        assertTrue(Jobs.shows(details, text(R.string.a6m)))
        // The single() call requires exactly one view with that text, which must sit inside the
        // camera button's box.
        Jobs.findAll(details.window.decorView, text(R.string.layout_avatar_choose)).single().let { assertTrue(it.isShown && Jobs.box(ScreenFlow.view(details, "iv_camera")).contains(Jobs.box(it))) } // the camera button has its word on it
        // with no birth date picked, Done asks for one and sends nothing
        ScreenFlow.click(details, "iv_avatar")
        Jobs.pick("host.png")
        ScreenFlow.type(details, "et_nickname", "Host")
        ScreenFlow.click(details, "tv_done")
        // Done with no birth date picked must produce the aa1 toast.
        assertEquals(text(R.string.aa1), Jobs.toast())
        ScreenFlow.click(details, "tv_birth")
        ArrayList<android.view.View>().also { details.window.decorView.findViewsWithText(it, text(R.string.a50), android.view.View.FIND_VIEWS_WITH_TEXT) }.last().performClick() // the picker's submit (after its title), on the date it opens at, 18 years back
        // The picker screen that tv_done did not start is taken off the queue with a short wait,
        // so the Jobs.next below gets the review screen.
        ScreenFlow.next(details, 100) // the avatar picker's screen, answered above
        ScreenFlow.click(details, "tv_done")
        assertTrue(Jobs.shows(Jobs.next(details), text(R.string.ag6))) // the waiting screen says the request is under review
    }

    @Test
    fun theDailyCheckInFromTheMyTabPaysTheDaysAward() {
        val main = Jobs.myTab(ScreenFlow.signUp())
        val gold = runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold
        val award = runBlocking { SignInRepository().getConfig() }.data!!.let { it.awardList!![it.todayIndex].amount } // the award of today's weekday
        val checkIn = open(main, "tv_sign_in")
        // A single tap on es does the check-in, and the dialog and balance checks below depend on
        // it.
        ScreenFlow.click(checkIn, "es")
        val y = { n: String -> Jobs.box(ScreenFlow.view(checkIn, n)).top }
        assertTrue(y("a0v") < y("es") && ScreenFlow.view(checkIn, "a0v").height > 0) // the days, then Check in at the foot
        assertEquals(text(R.string.ai9), (ScreenFlow.view(checkIn, "es") as TextView).text.toString())
        assertTrue(text(ShadowDialog.getLatestDialog().window!!.decorView, "tv_award").contains("$award")) // the award dialog shows the amount
        // Worked example: a balance of 100 and an award of 20 must leave 120 after the check-in.
        assertEquals(gold + award, runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold)
    }
}
