/*
 * Each call builds a new dialog and hands it the entity through setSignInEntity, which returns
 * that same dialog.
 */
package com.alsavik.app.dialog

import app.lorletor.alsavik.dialog.SignInRewardDialog
import com.alsavik.app.entity.RechargeSignInEntity

/** Makes the dialog that shows what a recharge sign-in gave and what tomorrow's gives. */
class RewardDialogFactory {

    fun create(entity: RechargeSignInEntity): SignInRewardDialog =
        SignInRewardDialog().setSignInEntity(entity)
}
