/*
 * Closes the given MessageDialog, allowing state loss so it does not fail after state is saved.
 */
package com.alsavik.app.fm

import com.alsavik.app.dialog.MessageDialog

/**
 * 关闭消息弹窗处理器
 *
 * 关闭消息弹窗
 */
private object DismissMessageHandler : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        dialog.dismissAllowingStateLoss()
    }
}
