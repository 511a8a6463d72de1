package com.alsavik.app.mvp.view.dialog

/** The chat-room conversation menu is the same bottom list of choices. */
typealias MenuListDialog = ListDialog
