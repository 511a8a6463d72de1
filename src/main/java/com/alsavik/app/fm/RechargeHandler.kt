/*
 * Message-dialog callback that opens the recharge dialog on the fragment's child fragment manager,
 * then dismisses the message dialog.
 */
package com.alsavik.app.fm

import com.alsavik.app.dialog.MessageDialog
import com.alsavik.app.util.RechargeDialogHelper

/**
 * 充值按钮处理器
 *
 * 打开充值弹窗并关闭当前弹窗
 *
 * @param fm Fragment 引用
 */
private class RechargeHandler(
    private val fm: VideoStreamDetailsFm,
) : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        RechargeDialogHelper.show(fm.requireContext(), fm.childFragmentManager, "VideoStreamDetailsFm-VIP")
        dialog.dismissAllowingStateLoss()
    }
}
