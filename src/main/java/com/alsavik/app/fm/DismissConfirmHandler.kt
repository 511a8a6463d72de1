/*
 * Closes the given ConfirmDialog, allowing state loss so it does not fail after state is saved.
 */
package com.alsavik.app.fm

import com.alsavik.app.dialog.ConfirmDialog

/**
 * 关闭确认弹窗处理器
 *
 * 关闭确认弹窗
 */
private object DismissConfirmHandler : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        dialog.dismissAllowingStateLoss()
    }
}
