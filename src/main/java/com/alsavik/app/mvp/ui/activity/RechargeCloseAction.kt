/*
 * Used where a callback taking the paid flag is expected. The flag is ignored.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity

/**
 * Runs when the offer shown after an unpaid recharge closes: the waiting screen behind it closes
 * too, paid or not.
 */
class RechargeCloseAction(private val activity: Activity) : (Boolean) -> Unit {
    override fun invoke(paid: Boolean) {
        activity.finish()
    }
}
