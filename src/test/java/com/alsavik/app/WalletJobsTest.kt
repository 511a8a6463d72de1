package com.alsavik.app

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.lorletor.alsavik.dialog.SignInRewardDialog
import app.start.ScreenFlow
import app.lorletor.alsavik.util.IntentLauncher
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvvm.repository.SignInRepository
import com.alsavik.app.mvvm.repository.WalletRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Wallet, recharge and check-in as a new user goes through them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {

    private fun gold() = runBlocking { WalletRepository().getWallet() }.data!!.wallet!!.gold

    private fun text(a: Activity, id: String) = (ScreenFlow.view(a, id) as TextView).text.toString()

    /** Taps the item at [index] of a list on the screen or its dialog. */
    private fun tap(a: Activity, list: String, index: Int) {
        (ScreenFlow.view(a, list) as RecyclerView).getChildAt(index).performClick()
        ScreenFlow.idle(2000)
    }

    /** The My tab's wallet entry. */
    private fun wallet(main: Activity): Activity {
        ScreenFlow.click(main, "nav_my")
        ScreenFlow.click(main, "tv_wallet")
        return ScreenFlow.follow(ScreenFlow.next(main, 3000)).also { ScreenFlow.idle(1500) }
    }

    @Test
    fun aWebPayOrderOpensItsPayPageAndStaysUnpaid() {
        val wallet = wallet(ScreenFlow.signUp())
        val before = gold()
        ScreenFlow.screen(wallet)
        tap(wallet, "zl", 0)
        tap(wallet, "rv_recharge_pay_type", 1)
        assertEquals(WebActivity::class.java.name, ScreenFlow.next(wallet, 3000)?.component?.className)
        assertEquals(before, gold())
    }

    @Test
    fun theRechargeDialogShowsTheBalance() {
        val main = ScreenFlow.signUp()
        IntentLauncher.openRechargeDialog(main, "test")
        val dialog = ScreenFlow.follow(ScreenFlow.next(main, 3000))
        assertEquals("${gold()}", text(dialog, "a7y"))
    }

    @Test
    fun aCancelledPlayFlowCreditsNothingAndABoughtOneRaisesTheBalanceOnceAndStartsTheRechargeCheckIn() {
        val main = ScreenFlow.signUp()
        val wallet = wallet(main)
        val before = gold()
        assertEquals("$before", text(wallet, "a9e"))
        tap(wallet, "zl", 0)
        tap(wallet, "rv_recharge_pay_type", 0) // Google Play: the store cancels, no purchase was made
        assertEquals(before, gold())

        BillingClient.testPurchase(Purchase("""{"productId":"gold_100","purchaseToken":"gold-${System.nanoTime()}"}""", ""))
        tap(wallet, "zl", 0)
        tap(wallet, "rv_recharge_pay_type", 0)
        // the first paid order opens the recharge check-in, which the main screen claims at once
        val checkIn = runBlocking { SignInRepository().getRechargeConfig() }.data!!
        val after = before + 100 + checkIn.dailyAwardList[checkIn.todayIndex].awardAmount.toLong()
        assertEquals(after, gold())
        assertEquals(1, checkIn.checkInDayCount)
        assertTrue(text(wallet, "a9e") in listOf("${before + 100}", "$after"))
        assertTrue((main as FragmentActivity).supportFragmentManager.fragments.any { it is SignInRewardDialog })
    }
}
