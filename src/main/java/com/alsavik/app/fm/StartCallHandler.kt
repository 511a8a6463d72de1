package com.alsavik.app.fm

import com.alsavik.app.dialog.ConfirmDialog

/**
 * 启动通话处理器
 *
 * 发起通话并关闭弹窗
 *
 * @param fm Fragment 引用，用于调用 startCall 方法
 */
private class StartCallHandler(
    private val fm: VideoStreamDetailsFm,
) : (ConfirmDialog) -> Unit {
    override fun invoke(dialog: ConfirmDialog) {
        // The call starts before the dialog closes. The dismiss still works after state is saved.
        fm.startCall()
        dialog.dismissAllowingStateLoss()
    }
}
