package com.alsavik.app.fm

import com.alsavik.app.dialog.MessageDialog

/**
 * 结束 Activity 处理器
 *
 * 关闭当前页面
 *
 * @param fm Fragment 引用
 */
private class FinishActivityHandler(
    private val fm: VideoStreamDetailsFm,
) : (MessageDialog) -> Unit {
    override fun invoke(dialog: MessageDialog) {
        // This closes the whole host Activity, not just the dialog, and throws if the fragment is
        // detached.
        fm.requireActivity().finish()
    }
}
