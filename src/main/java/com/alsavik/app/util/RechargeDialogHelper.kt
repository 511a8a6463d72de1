/*
 * Sends every recharge entry point to the recharge activity and decides which first-time offer, if
 * any, follows an unpaid recharge. The choice depends on the application-wide user config, on
 * whether the user has recharged and on the user's VIP state. Each call shows at most one offer.
 * The result-handling show marks the result consumed, so several observers of the same result do
 * not each open an offer.
 */
package com.alsavik.app.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.lorletor.alsavik.dialog.VipSpecialOfferDialog
import com.alsavik.app.dialog.FirstSpecialOfferDialog
import com.alsavik.app.dialog.SVipSpecialOfferDialog
import com.alsavik.app.entity.RechargeDialogResultEntity
import com.alsavik.app.mvp.application.MyApplication

/**
 * Opens the recharge screen from the places that need coins or VIP, and, when a recharge screen
 * closes unpaid, offers the first-time offer the user config still allows (first recharge, else
 * first VIP / SVIP) as a dialog in the caller's fragment manager.
 */
object RechargeDialogHelper {

    /**
     * Opens the recharge screen. [type] is passed on to it (1 when coins ran out); [position] is
     * the trace of where it was opened from and goes with every payment started there. The
     * recharge screen is an activity, so [fm] (the caller's dialog manager) is not needed here.
     */
    fun show(context: Context, fm: FragmentManager, type: Int = 0, position: String) {
        ActivityRouteUtils.openRechargeDialog(context, type, position)
    }

    /** Opens the recharge screen with type 0. */
    fun show(context: Context, fm: FragmentManager, position: String) {
        show(context, fm, 0, position)
    }

    /**
     * Handles a result posted on "recharge_dialog_result": a result not yet handled by another
     * observer and not paid is marked handled and followed by the first-time offer, if any.
     */
    fun show(result: RechargeDialogResultEntity, fm: FragmentManager) {
        // A paid result, or one that another observer already consumed, ends here with no offer.
        if (result.isConsume || result.isPaySuccess) return
        result.isConsume = true
        showDialog(fm) {}
    }

    /**
     * Shows the first-time offer the user config still allows and returns true, or returns false
     * when there is none. [onDismiss] gets whether the user
     * paid in the offer when it closes.
     */
    fun showDialog(fm: FragmentManager, onDismiss: (Boolean) -> Unit): Boolean {
        // With no user config loaded yet there is no offer, and the result is false.
        val config = MyApplication.getInstance().userConfig?.data ?: return false
        when {
            // The first-recharge offer takes priority: with both prompts on and no recharge yet,
            // only FirstSpecialOfferDialog opens.
            config.showFirstRechargePrompt && !MyApplication.getInstance().hasRecharge ->
                FirstSpecialOfferDialog().setOnDismissListener(onDismiss).show(fm)
            config.showFirstVipPrompt && !MyApplication.getCurrentUser().isVip ->
                if (config.vipType == 2) {
                    SVipSpecialOfferDialog().setDismissListener(onDismiss).show(fm)
                } else {
                    VipSpecialOfferDialog().setOnDismissListener(onDismiss).show(fm)
                }
            else -> return false
        }
        return true
    }
}
