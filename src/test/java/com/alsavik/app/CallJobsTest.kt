package com.alsavik.app

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import app.start.ScreenFlow
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallBean
import com.alsavik.app.mvp.ui.activity.FakeVideoActivity
import com.alsavik.app.mvp.ui.activity.MatchActivity
import com.alsavik.app.mvp.ui.activity.MatchStartActivity
import com.blankj.utilcode.util.ActivityUtils
import com.alsavik.app.mvp.ui.activity.VideoCallActivity
import com.alsavik.app.mvp.view.dialog.GiftDialog
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.mvp.view.dialog.RatingDialog
import com.alsavik.app.mvp.ui.activity.IMActivity
import app.alsavik.alsavik.R
import app.notify.TimeFormatter
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import com.alsavik.app.mvvm.repository.CallRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.alsavik.app.ui.LiveStreamUI
import com.alsavik.app.ui.VideoStreamDetailsUI
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.FragmentActivity
import com.alsavik.app.mvp.ui.fragment.FakeVideoCallIngFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Party
import x4.JsonChecker

/** Calls, the free promo call, random match and live streams, from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h600dp")
class CallJobsTest {

    private val lina = 10001L
    private val maya = 10002L
    private val sofia = 10004L

    /** The user lets the app use the camera and microphone, as a call asks. */
    @Before
    fun allowCameraAndMicrophone() {
        ScreenFlow.server()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun closeThePushChannel() {
        JsonChecker.instance.stop()
        Party.online(sofia, false)
        // a call a failed test left open keeps the host busy for the next
        Party.lastCall(me())?.let { Party.call(me(), "POST", "call/hangUp", "callId=${it.get("id")}") }
    }

    private fun me() = MyApplication.getCurrentUser().id

    private fun gold() = runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold.toLong()

    /** The user's newest call, as the call records show it. */
    private fun lastCall(): CallBean = runBlocking { CallRepository().getCallRecord(0) }.data!!.list!!.first().call

    private fun callId() = Party.lastCall(me())!!.get("id").asLong

    /** The screen [a] started that is of [type], opened. */
    private fun started(a: Activity, type: Class<*>): Activity {
        repeat(40) {
            ScreenFlow.idle(100)
            while (true) {
                val i = shadowOf(a).nextStartedActivity ?: break
                if (i.component?.className == type.name) return ScreenFlow.follow(i)
            }
        }
        throw AssertionError("${a.javaClass.simpleName} opened no ${type.simpleName}")
    }

    @Test
    fun aPaidCallWithAGiftEndsOnTheEndScreenAndFeedbackThenCostsItsMinuteAndTheGift() {
        val main = ScreenFlow.signUp()
        Jobs.tapInRow(main, "Lina", "dv")
        val call = started(main, VideoCallActivity::class.java)
        assertTrue(Jobs.shows(call, "Lina"))
        Party.call(lina, "POST", "call/pickUp", "callId=${callId()}")
        ScreenFlow.idle(1000)
        assertEquals(1, lastCall().status)

        assertTrue(ScreenFlow.view(call, "btn_gift").top >= ScreenFlow.view(call, "ul").bottom) // the call's buttons at the foot, under its messages
        ScreenFlow.touch(call, "btn_gift") // touches at the buttons' centres, as nothing may cover them
        Jobs.tap(call, "Rose")
        Jobs.tap(call, "OK")
        ScreenFlow.idle(1000)
        assertEquals(90L, gold())

        ScreenFlow.touch(call, "btn_stop") // asks first: the user stays on the call
        Jobs.tap(call, "Cancel")
        assertEquals(1, lastCall().status)
        Party.call(lina, "POST", "call/hangUp", "callId=${callId()}")
        ScreenFlow.idle(1000)
        ScreenFlow.click(call, "btn_confirm")
        ScreenFlow.idle(500)
        val feedback = ShadowDialog.getLatestDialog()
        feedback.onBackPressed(); assertTrue(feedback.isShowing) // Back leaves it asking
        assertEquals(listOf("How was the call?", "Very bad", "Very good"), listOf("tv_title1", "tv_reason1", "tv_reason5").map { feedback.findViewById<TextView>(ScreenFlow.id(it)).text.toString() }) // it asks, each choice worded
        feedback.findViewById<android.view.View>(ScreenFlow.id("tv_reason1")).performClick()
        feedback.findViewById<android.view.View>(ScreenFlow.id("btn_confirm")).performClick()
        ScreenFlow.idle(1000)
        assertEquals("10", feedback.findViewById<TextView>(ScreenFlow.id("tv_coin")).text.toString())
        feedback.findViewById<android.view.View>(ScreenFlow.id("btn_ok")).performClick()
        ScreenFlow.idle(500)
        assertTrue(call.isFinishing)
        assertEquals(3, lastCall().status)
        assertEquals(90L - 60 + 10, gold())
    }

    @Test
    fun anIncomingCallIsAcceptedAndTheFirstTalkAsksForARatingAndLeavesItsRecordInTheChat() {
        val main = ScreenFlow.signUp()
        Party.call(lina, "POST", "call/dial", "toUserId=${me()}&type=1")
        val call = started(main, VideoCallActivity::class.java)
        assertTrue(Jobs.shows(call, "Lina"))
        ScreenFlow.click(call, "f0")
        ScreenFlow.idle(1000)
        assertEquals(1, lastCall().status)
        val ring = (call as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<com.alsavik.app.mvp.ui.fragment.CallDialFragment>().single().let { f -> f.javaClass.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(f) as im.zego.zegoexpress.ZegoMediaPlayer }
        assertEquals("NO_PLAY", ring.javaClass.getDeclaredField("state").apply { isAccessible = true }.get(ring).toString()) // the ring stops once the call is picked up
        Party.call(lina, "POST", "call/hangUp", "callId=${callId()}")
        ScreenFlow.idle(1000)
        assertTrue(ShadowDialog.getShownDialogs().any { it is RatingDialog && it.isShowing }) // the user's first talked call
        assertEquals(android.view.View.VISIBLE, ScreenFlow.view(call, "btn_confirm").visibility) // the end screen
        val toasts = ShadowToast.shownToastCount()
        ScreenFlow.click(call, "tv_report"); Jobs.tap(call, "OK") // Report sends the report; its answer is toasted
        repeat(25) { if (ShadowToast.shownToastCount() == toasts) ScreenFlow.idle(200) }
        assertEquals(Jobs.text(R.string.a39), Jobs.toast())
        ScreenFlow.view(call, "btn_confirm").let { assertTrue((it.parent as android.view.View).findViewById<android.view.View>(ScreenFlow.id("iv_avatar")).bottom < it.top) } // the other's avatar above Confirm
        ScreenFlow.click(call, "btn_confirm")
        ScreenFlow.idle(500)
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // the call's feedback
        assertEquals(3, lastCall().status)

        ScreenFlow.click(main, "nav_message") // the call's record, left by the server, opens Lina's chat
        var row = Jobs.inRow(main, "Lina", "a90") // Lina's conversation row, not another view showing her name
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        assertEquals("[Call]", Jobs.text(row, "a5f"))
        row.performClick()
        val chat = started(main, IMActivity::class.java)
        assertEquals(chat.getString(R.string.a6b, TimeFormatter.formatDuration(lastCall().duration)), (ScreenFlow.view(chat, "a5g") as TextView).text.toString())
    }

    @Test
    fun anIncomingCallIsDeclined() {
        val main = ScreenFlow.signUp()
        Party.call(lina, "POST", "call/dial", "toUserId=${me()}&type=1")
        declineEndsUnconnected(started(main, VideoCallActivity::class.java))
    }

    @Test
    fun theFreeCallIsAcceptedAndCostsNothing() {
        Party.online(sofia, true)
        val main = ScreenFlow.signUp()
        val free = started(main, FakeVideoActivity::class.java)
        assertTrue(ScreenFlow.view(free, "x0").isShown) // the free call is priced free: its Free tip shows
        free.onBackPressed()
        assertFalse(free.isFinishing)
        assertTrue(ScreenFlow.view(free, "f0").top > ScreenFlow.view(free, "a_p").bottom) // answer at the foot, below the caller's name
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        ScreenFlow.click(free, "f0") // the user lets the app use the microphone but not the camera: no call
        shadowOf(free).lastRequestedPermission.let { free.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)) }
        ScreenFlow.idle(1000)
        assertEquals(0, lastCall().status)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ScreenFlow.click(free, "f0")
        ScreenFlow.idle(1000)
        assertEquals(1, lastCall().status)
        assertFalse(ShadowDialog.getShownDialogs().any { it is MessageDialog && it.isShowing }) // picked up once: no second pick-up's error
        val talk = (free as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<FakeVideoCallIngFragment>().first()
        assertEquals(android.view.View.GONE, talk.binding.loading.visibility) // the host's video loaded: no loading left
        ScreenFlow.touch(free, "btn_stop"); Jobs.tap(free, "Cancel") // nothing covers Stop: it asks first, the call goes on
        assertFalse(free.isFinishing)
        Party.call(sofia, "POST", "freeCall/hangUp", "callId=${callId()}")
        ScreenFlow.idle(1000)
        assertEquals(3, lastCall().status)
        assertTrue(Jobs.box(ScreenFlow.view(free, "a_a")).bottom <= Jobs.box(ScreenFlow.view(free, "f4")).top) // the end screen: the name and time, Confirm below them
        assertEquals(100L, gold())
    }

    @Test
    fun theFreeCallIsRefused() {
        Party.online(sofia, true)
        declineEndsUnconnected(started(ScreenFlow.signUp(), FakeVideoActivity::class.java))
    }

    /** The call screen's decline, confirmed: the call ends never connected (-1) and the screen closes. */
    private fun declineEndsUnconnected(call: Activity) {
        ScreenFlow.click(call, "fb")
        Jobs.tap(call, "OK")
        ScreenFlow.idle(1000)
        assertEquals(-1, lastCall().status)
        assertTrue(call.isFinishing)
    }

    @Test
    fun aRandomMatchConnects() {
        Party.call(maya, "POST", "match/start", "type=1")
        Party.call(lina, "POST", "match/start", "type=1") // a second host waiting: still one call
        val main = ScreenFlow.signUp()
        ScreenFlow.click(main, "b01")
        val matching = started(main, MatchStartActivity::class.java) // the matching screen, whose own start pairs
        assertTrue(views(matching, "fd")[0].top > views(matching, "a2k")[0].bottom) // its button below the animation
        assertEquals(started(main, MatchActivity::class.java), ActivityUtils.getTopActivity()) // the call screen in front
        assertEquals(1, runBlocking { CallRepository().getCallRecord(0) }.data!!.list!!.size)
        val matched = lastCall()
        assertEquals(1, matched.status)
        assertEquals(1, matched.fromMatch)
        Party.call(maya, "POST", "match/hangUp", "callId=${callId()}")
        Party.call(lina, "POST", "match/stop", "")
    }

    @Test
    fun aUserShortOfGoldIsAskedToRechargeForAMatch() {
        val poor = ScreenFlow.signUp()
        Party.call(me(), "POST", "gift/send", "toUserId=$lina&giftId=2&number=2")
        ScreenFlow.click(poor, "b01")
        started(poor, RechargeDialogUI::class.java)
        assertEquals(0L, gold())
    }

    @Test
    fun theLiveStreamOpensFromTheHomeListAndItsControlsAnswer() {
        val main = ScreenFlow.signUp()
        Jobs.awaitUserConfig() // the stream's message button shows as it allows
        val list = Jobs.lists(main.window.decorView).first { it.adapter is ConcatAdapter && it.isShown }
        list.scrollToPosition(3)
        ScreenFlow.idle(300)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val live = started(main, LiveStreamUI::class.java)
        assertTrue(Jobs.shows(live, "Lina"))
        ScreenFlow.view(live, "smart_refresh_layout").let { all -> assertTrue(ScreenFlow.view(live, "recharge_view").run { width == all.width && height == all.height }) } // the stream list fills the screen below the title
        Jobs.tap(live, "Lina")
        val stream = started(live, VideoStreamDetailsUI::class.java)

        assertTrue(Jobs.box(ScreenFlow.view(stream, "tv_nick")).right < Jobs.box(ScreenFlow.view(stream, "tv_age")).left) // the host's name and age apart
        val word = { id: String, w: String -> (ScreenFlow.view(stream, id).parent as android.view.ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt).first { (it as? TextView)?.text == w } } }
        assertTrue(Jobs.box(word("sh", "Gift")).bottom <= stream.window.decorView.height) // Gift's word inside the window
        assertTrue(Jobs.box(word("sc", "Follow")).bottom <= Jobs.box(ScreenFlow.view(stream, "iv_avatar")).bottom) // Follow's word in the host's row, above the messages
        ScreenFlow.click(stream, "sc")
        assertTrue(runBlocking { UserRepository().getFollowList(0) }.data!!.list!!.any { it.id == lina })
        ScreenFlow.click(stream, "sh")
        assertTrue(ShadowDialog.getLatestDialog() is GiftDialog && ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        Jobs.keyboard(stream)
        ScreenFlow.touch(stream, "aed")
        ScreenFlow.type(stream, "et_content", "Hi Lina")
        assertTrue(ScreenFlow.view(stream, "chat_msg_recycler_view").height >= 80 * stream.resources.displayMetrics.density) // the input floats over the controls: the message list keeps its rows' room
        assertTrue(Jobs.box(ScreenFlow.view(stream, "chat_msg_recycler_view")).bottom <= Jobs.box(ScreenFlow.view(stream, "input_view")).top) // the raised input leaves the messages in sight above it
        ScreenFlow.touch(stream, "btn_send")
        assertEquals(ScreenFlow.view(stream, "chat_msg_recycler_view"), ScreenFlow.row(stream, "Hi Lina")?.parent)
        (views(stream, "rv_gift").first { (it as android.view.ViewGroup).childCount > 0 } as android.view.ViewGroup).let { assertTrue(it.getChildAt(0).right <= it.getChildAt(1).left) } // the quick gifts side by side
        tapItem(stream, "rv_gift", 1) // the Car, 500 gold, with 100
        started(stream, RechargeDialogUI::class.java).finish()
        ScreenFlow.click(stream, "btnCall")
        declineEndsUnconnected(started(stream, VideoCallActivity::class.java)) // the user cancels the call before Lina answers
        assertEquals(Jobs.text(R.string.ui_back), ScreenFlow.view(stream, "rp").contentDescription)
        ScreenFlow.click(stream, "rp")
        assertTrue(stream.isFinishing)
        ScreenFlow.click(main, "nav_message")
        ScreenFlow.click(main, "tab_call")
        assertEquals(main.getString(R.string.a6c), Jobs.rowText(main, "Lina", "tv_call_stats"))
    }
}
