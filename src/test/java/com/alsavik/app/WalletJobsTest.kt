/*
 * Drives a newly signed-up user through the wallet, VIP and check-in screens under Robolectric,
 * and checks both the layout and the balances the repositories read back from the server. Each
 * test starts from ScreenFlow.signUp and reaches its screen through myTab. Store payments work in
 * a fixed order: buyInPlay registers a purchase first, and a later pay tap or the store's purchase
 * sync consumes it. Because either of those can credit the order, the tests compare gold() before
 * and after and repeat the pay taps only when nothing changed. The @Before and @After hooks stop
 * the JsonChecker channel, so each test's pushes go only to its own user.
 */
package com.alsavik.app

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.widget.TextView
import app.alsavik.alsavik.R
import app.start.ScreenFlow
import com.alsavik.app.mvvm.repository.SignInRepository
import com.alsavik.app.dialog.VipDialog
import com.alsavik.app.dialog.FirstSpecialOfferDialog
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.VipRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.alsavik.app.ui.RechargeFeedbackUI
import com.alsavik.app.util.RechargeDialogHelper
import com.alsavik.app.mvp.view.dialog.CallConfirmDialog
import org.robolectric.shadows.ShadowDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import stubs.server.Party
import kotlinx.coroutines.runBlocking
import x4.JsonChecker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Wallet, recharge, VIP and check-in as a new user goes through them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, tall enough for the lists
class WalletJobsTest {

    /**
     * Reads the count through a new WalletRepository on a blocking coroutine, so it is the
     * server's value, not the screen's. The !! chain fails the test at once if no wallet comes
     * back.
     */
    private fun gold() = runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold

    /** A purchase the Play store stand-in will report for [productId]. */
    private fun buyInPlay(productId: String) =
        BillingClient.testPurchase(Purchase("""{"productId":"$productId","purchaseToken":"$productId-${System.nanoTime()}"}""", ""))

    /** An entry of the My tab. */
    private fun myTab(main: Activity, entry: String): Activity {
        ScreenFlow.click(main, "nav_my")
        ScreenFlow.click(main, entry)
        // The intent the tap started is opened with follow, and the idle lets the new screen
        // finish its first load before callers read its views.
        return ScreenFlow.follow(ScreenFlow.next(main, 3000)).also { ScreenFlow.idle(1500) }
    }

    /**
     * Runs before every sign-up, so no channel carrying an earlier user's token is still open when
     * the main screen starts one.
     */
    @Before
    fun aPushChannelForTheUserSignedUpHere() {
        JsonChecker.instance.stop() // the main screen starts it again with the new user's token
    }

    /** The app is left as the user leaves it (its screens stopped), so the next test's pushes reach only its own screens. */
    @After
    fun leaveTheApp() {
        ScreenFlow.home()
        JsonChecker.instance.stop()
    }

    /**
     * Later steps depend on earlier ones. The check-in box, the records row and the missing
     * first-recharge offer only hold because the second purchase was this user's first paid order.
     */
    @Test
    fun aCancelledPlayFlowCreditsNothingAndABoughtOneRaisesTheBalanceOnceStartsTheRechargeCheckInAndEndsTheFirstRechargeOffer() {
        val main = ScreenFlow.signUp()
        Jobs.awaitUserConfig() // loaded once, before the payment
        val wallet = myTab(main, "tv_wallet")
        val before = gold()
        // The balance text must match the server before any purchase, so a stale cached wallet
        // fails here.
        assertEquals("$before", text(wallet, "a9e"))
        assertTrue(Color.luminance((ScreenFlow.view(wallet, "ff") as TextView).currentTextColor) > 0.5f) // Back reads on the dark header
        assertTrue(ScreenFlow.view(wallet, "y3").let { tip -> tip.height > 0 && tip.bottom <= ScreenFlow.view(wallet, "zl").top }) // the recharge check-in tip has words, in the gap the code leaves above the products
        tapItem(wallet, "zl", 0) // 100 coins
        assertTrue(views(wallet, "tv_recharge_pay_type")[0].bottom <= views(wallet, "rv_recharge_pay_type")[0].top) // the coins above the pay methods
        tapItem(wallet, "rv_recharge_pay_type", 0) // Google Play: the store cancels, nothing bought
        // gold() is read again from the server, so a cancelled store flow must leave the stored
        // count unchanged.
        assertEquals(before, gold())

        buyInPlay("gold_100")
        ScreenFlow.idle(1000) // the store's purchase sync may report it for the open order at once,
        // If the sync already credited the order, the balance has moved and the second buy is
        // skipped. Otherwise the same product and pay method are tapped again, so a new order
        // consumes the registered purchase.
        if (gold() == before) { // else the user buys again
            tapItem(wallet, "zl", 0)
            tapItem(wallet, "rv_recharge_pay_type", 0)
        }
        // the first paid order opens the recharge check-in, which the main screen claims at once
        val checkIn = runBlocking { SignInRepository().getRechargeConfig() }.data!!
        // The 200 covers the coins and their bonus together. For example, with before 30 and
        // today's award 20, after is 30 + 200 + 20 = 250.
        val after = before + 200 + checkIn.dailyAwardList[checkIn.todayIndex].awardAmount.toLong() // 100 coins and, on the first order, their first-recharge bonus
        assertEquals(after, gold())
        assertEquals(1, checkIn.checkInDayCount)
        // Counting exactly one rules out both no prompt and two styles shown at once.
        assertEquals(1, listOf("btn_open", "btn_ok2", "btn_ok3").count { views(main, it).first().isShown }) // the reward prompt shows one style
        // The wallet may not have refreshed after the check-in claim, so both balances are
        // accepted. With before 30 and award 20, that is "230" or "250".
        assertTrue(text(wallet, "a9e") in listOf("${before + 200}", "$after"))
        assertTrue(ScreenFlow.view(wallet, "y3").isShown && !Jobs.shows(wallet, "Recharge once to unlock daily check-in rewards")) // paid, the check-in tip no longer asks for a first recharge

        // A TextView sibling with the wallet_record string must share the tapped view's left and
        // top, so the label lies over that view and not elsewhere in its parent.
        ScreenFlow.view(wallet, "q0").let { q0 -> assertTrue((q0.parent as android.view.ViewGroup).run { (0 until childCount).map(::getChildAt) }.any { it is TextView && it.text == Jobs.text(R.string.wallet_record) && it.left == q0.left && it.top == q0.top }) } // "Coin records" on its button
        tap(wallet, "q0") // the wallet's records: the bought coins are a row of their own
        val records = ScreenFlow.follow(ScreenFlow.next(wallet, 3000)).also { ScreenFlow.idle(1500) }
        // The records row found by the text "recharge" must show the whole +200 as a single
        // credit, apart from the check-in award.
        assertEquals("+200", (ScreenFlow.row(records, "recharge")!!.findViewById<TextView>(ScreenFlow.id("a9b"))).text.toString())

        // the check-in box of the message tab, today's check-in done: the seven days, and no recharge button
        ScreenFlow.click(main, "nav_message")
        tap(main, "btn_box")
        views(main, "iv_close").first().let { close -> assertTrue((close.parent as android.view.ViewGroup).run { (0 until childCount).map(::getChildAt) }.any { it is TextView && it.isShown && it.text == Jobs.text(R.string.ui_close) && it.left == close.left && it.top == close.top }) } // the close control's word shows on it
        // Seven children means all seven days are laid out together, with none recycled off the
        // list.
        assertEquals(7, views(main, "recycler_view").filterIsInstance<RecyclerView>().first().childCount)
        // Child 0 is taken as today, which holds for a user on the first check-in day, as
        // checkInDayCount 1 showed.
        views(main, "recycler_view").filterIsInstance<RecyclerView>().first().getChildAt(0).let { day -> val (mark, gift) = listOf("iv_sign_in", "image").map { day.findViewById<android.view.View>(ScreenFlow.id(it)) }; assertTrue(mark.isShown && mark.top >= gift.top && mark.bottom <= gift.bottom) } // today's check mark on its gift
        assertFalse(views(main, "btn_recharge").first().isShown)
        // a recharge screen closed unpaid now offers no first recharge: the one of a chat's gift panel
        Jobs.messageFrom(10001, "hello there")
        ScreenFlow.row(main, "hello there")!!.performClick()
        val chat = ScreenFlow.follow(ScreenFlow.next(main, 3000)).also { ScreenFlow.idle(1500) }
        ScreenFlow.click(chat, "btn_i_m_gift")
        ScreenFlow.click(chat, "si")
        val recharge = ScreenFlow.follow(ScreenFlow.next(chat, 3000)!!)
        assertEquals(Jobs.text(R.string.ui_close), text(recharge, "j8"))
        ScreenFlow.click(recharge, "j8") // a tap beside the recharge sheet closes it
        ScreenFlow.idle(1000)
        // The fragments of both activities and their child managers are gathered, so an offer
        // shown from either screen, or nested in a fragment, would be caught.
        val shown = listOf(chat, main).flatMap { (it as FragmentActivity).supportFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertFalse(shown.any { it is FirstSpecialOfferDialog })
        // Moves the main looper's clock two minutes ahead without a real wait, so delayed posts on
        // it run now.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2)) // two minutes after the check-in, the VIP offer: its text, then Buy
        assertTrue(Jobs.box(views(main, "a5k")[0]).bottom <= Jobs.box(views(main, "du")[0]).top)
    }

    @Test
    fun aWebPayOrderOpensItsPayPageAndStaysUnpaid() {
        val wallet = myTab(ScreenFlow.signUp(), "tv_wallet")
        val before = gold()
        val products = ScreenFlow.view(wallet, "zl") as RecyclerView // below the title bar, all three products shown whole
        // The third product's bottom must be within the list's height, so no product is cut off.
        // The view b07 must start above the list.
        assertTrue(ScreenFlow.view(wallet, "b07").top < products.top && products.childCount == 3 && products.getChildAt(2).bottom <= products.height)
        tapItem(wallet, "zl", 0)
        tapItem(wallet, "rv_recharge_pay_type", 1) // card, paid on a web page
        // The web-pay tap starts an intent whose data is the order's page URL.
        val page = ScreenFlow.next(wallet, 3000)!!.data!! // the order's pay page, opened outside the app
        assertTrue(page.toString().startsWith(ScreenFlow.base + "pay/page"))
        // The paymentId comes from the page's query string. An order opened but not paid must
        // report success false from the server.
        assertFalse(runBlocking { WalletRepository().getPayStatus(page.getQueryParameter("paymentId")!!) }.data!!.success)
        assertEquals(before, gold())
        // The config is awaited first so the helper sees the user's first-recharge state. The
        // empty callback is enough, because only the dialog's texts are checked.
        Jobs.awaitUserConfig(); RechargeDialogHelper.showDialog((wallet as FragmentActivity).supportFragmentManager) {}; ScreenFlow.idle(1500) // unpaid: the first-recharge offer, its bonus added, a higher price struck through
        // All three texts are compared as one list, so a mismatch shows every value.
        assertEquals(listOf("200 coins", "$1.99", "$0.99"), listOf("tv_coin", "tv_original_price", "tv_price").map { text(wallet, it) })
    }

    @Test
    fun buyingVipThroughPlayMakesTheUserVip() {
        val vip = myTab(ScreenFlow.signUp(), "tv_vip")
        assertTrue(Jobs.shows(vip, vip.getString(R.string.vw))) // the first benefit row has words before More
        tap(vip, "ef") // More
        assertTrue(Jobs.shows(vip, vip.getString(R.string.vs)))
        tap(vip, "en")
        tapItem(vip, "rv_recharge_pay_type", 0) // Google Play: the store cancels
        // Reads the user from the server, not from the app's cached user, after the cancelled
        // flow.
        assertFalse(runBlocking { UserRepository().getUser() }.data!!.user!!.isVip)

        buyInPlay("vip_month")
        ScreenFlow.idle(1000) // reported at once by the store's purchase sync, or when bought again
        // A finishing VIP screen means the sync already applied the purchase. Otherwise the order
        // is placed again to consume it.
        if (!vip.isFinishing) {
            tap(vip, "en")
            tapItem(vip, "rv_recharge_pay_type", 0)
        }
        assertTrue(MyApplication.getCurrentUser().isVip) // the app's user too, bought away from the wallet
        assertTrue(runBlocking { UserRepository().getUser() }.data!!.user!!.isVip)
        assertEquals(vip.getString(R.string.a9j), Jobs.toast())
        // The VIP screen finishes itself after a successful purchase.
        assertTrue(vip.isFinishing)
    }

    @Test
    fun theDailyCheckInAwardsItsGoldOnceADay() {
        val signIn = myTab(ScreenFlow.signUp(), "tv_sign_in")
        val config = runBlocking { SignInRepository().getConfig() }.data!!
        val before = gold()
        tap(signIn, "es")
        // A second tap on the same day is checked in the next line.
        tap(signIn, "es") // a second tap the same day awards nothing
        // For example, with before 40 and today's amount 10, the balance must be 50, not the 60
        // that two awards would give.
        assertEquals(before + config.awardList!![config.todayIndex].amount, gold())
        assertEquals("1", text(signIn, "a_9"))
        (ScreenFlow.view(signIn, "a0v") as RecyclerView).getChildAt(0).let { day -> val (mark, gift) = listOf("qw", "n_").map { day.findViewById<android.view.View>(ScreenFlow.id(it)) }; assertTrue(mark.isShown && mark.top >= gift.top && mark.bottom <= gift.bottom && (gift.parent as android.view.View).id == ScreenFlow.id("azx")) } // today's mark on its gift, in the day's box
        // The server must refuse another check-in for today once it is claimed.
        assertFalse(runBlocking { SignInRepository().getConfig() }.data!!.canCheckIn)
    }

    @Test
    fun theVipDialogOffersTheSecondTierAndBuyingItThroughPlayMakesTheUserVip() {
        val main = ScreenFlow.signUp()
        Jobs.awaitUserConfig()
        // The banner tap branches on level1, so the test first proves the new user has it.
        assertTrue(MyApplication.getInstance().userConfig!!.data!!.level1) // a user who is not VIP
        val wallet = myTab(main, "tv_wallet")
        // Child 0 of a ViewPager2 is its internal RecyclerView, and that view's child 0 is the
        // first banner page.
        val pages = (views(wallet, "cs").first() as Banner<*, *>).viewPager2.getChildAt(0) as RecyclerView
        pages.getChildAt(0).performClick() // a VIP banner: for level1 it opens the dialog
        ScreenFlow.idle(2000)
        assertTrue((views(wallet, "recycler_view").first() as RecyclerView).childCount > 0) // the payment methods laid out
        // Index 1 is the second tier the dialog preselects, and its first channel is Google Play.
        val tier = runBlocking { VipRepository().getPrice() }.data!!.list!![1]
        val price = tier.channelList!!.first().price!!
        // toPlainString keeps a BigDecimal amount free of exponent notation, matching what the
        // dialog prints.
        assertEquals(wallet.getString(R.string.ej, "${price.symbol}${price.money!!.toPlainString()}"), text(wallet, "tv_price1"))
        assertEquals(30 to "\$9.99/month", tier.durationDay to text(wallet, "tv_price1")) // the preselected tier is a 30-day plan, labelled with the monthly price the VIP screen names after the first month
        tap(wallet, "more_pay") // the more payment methods are at the tier's price too
        // Position 2 of the payment list must show the same tier price in the dn format.
        assertEquals(wallet.getString(R.string.dn, "${price.symbol}${price.money.toPlainString()}"), Jobs.text((views(wallet, "recycler_view").first() as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView, "tv_price"))

        buyInPlay(tier.iapProductId!!)
        tap(wallet, "btn_pay") // Google Play, the first channel, is chosen
        // A lambda, so the fragment list is checked again at each call and not only once.
        val dialogOpen = { (wallet as FragmentActivity).supportFragmentManager.fragments.any { it is VipDialog } }
        // A second tap is needed only if the first order found the purchase already consumed by
        // the sync.
        if (dialogOpen()) tap(wallet, "btn_pay") // the store's purchase sync came before the order: bought again
        assertFalse(views(wallet, "cs").first().isShown) // the wallet reloaded the user, now VIP: no VIP banner
        // Each box's right edge must not pass the next one's left edge, and the last must end
        // inside the window.
        listOf("ff", "a8p", "a9e", "q0").map { Jobs.box(ScreenFlow.view(wallet, it)) }.let { (back, title, gold, records) -> assertTrue(back.right <= title.left && title.right <= gold.left && gold.right <= records.left && records.right <= wallet.window.decorView.width) } // a VIP's header: Back, My coins, the balance and Coin records side by side, inside the window
        assertTrue(Jobs.me().isVip)
        assertEquals(wallet.getString(R.string.a_e), Jobs.toast())
        assertFalse(dialogOpen())
    }

    @Test
    fun aWebVipOrderLeftUnpaidIsFollowedOnReturnByTheRechargeComplaintSentOnlyWithAPicture() {
        val main = ScreenFlow.signUp()
        val vip = myTab(main, "tv_vip")
        tap(vip, "en")
        tapItem(vip, "rv_recharge_pay_type", 1) // card: the order's pay page opens outside the app
        assertTrue(ScreenFlow.next(vip, 3000)!!.data.toString().startsWith(ScreenFlow.base + "pay/page"))
        ScreenFlow.home() // nothing is paid there, and the user comes back 11 s later
        // The looper's clock runs 11 s while the app is in the background, so the return counts as
        // a late one.
        ScreenFlow.idle(11_000)
        ScreenFlow.back(vip) // which asks the order's status
        assertFalse(Jobs.me().isVip)
        // Leaves the VIP screen, so the main screen's back handling can show the complaint prompt.
        vip.onBackPressed()
        ScreenFlow.back(main)
        // The prompt must be the latest dialog and still showing.
        assertTrue(ShadowDialog.getLatestDialog() is CallConfirmDialog && ShadowDialog.getLatestDialog().isShowing) // the complaint prompt
        Jobs.tap(main, "OK")
        val complaint = Jobs.next(main)
        assertTrue(complaint is RechargeFeedbackUI)
        assertTrue(listOf("a8q", "a8r").all { text(complaint, it).isNotBlank() } && Jobs.shows(complaint, complaint.getString(R.string.ui_add))) // the labels have words; the "+" tile says Add
        assertFalse(ScreenFlow.view(complaint, "a2c").isShown) // the "Submitted" view waits for the answer
        ScreenFlow.type(complaint, "jd", "I paid and got no coins")
        // Sending with text but no picture is refused with the ai1 toast, and nothing is
        // submitted.
        tap(complaint, "fe")
        assertEquals(complaint.getString(R.string.ai1), Jobs.toast())

        tapItem(complaint, "y7", 0) // the "+" tile opens the picker
        Jobs.pick("receipt.png")
        tap(complaint, "fe")
        // The last message the server received from this user. The !! fails the test if the send
        // never arrived.
        val sent = Party.lastSent(Jobs.me().id, false)!!
        assertEquals("I paid and got no coins", sent.get("content").asString)
        // The picture counts as sent only if the server holds bytes for the file id named in the
        // message.
        assertTrue(Party.uploadedBytes(sent.get("fileIds").asString) > 0)
        // The Submitted view appears only after the server answers the upload.
        assertTrue(ScreenFlow.view(complaint, "a2c").isShown)
    }
}
