package com.alsavik.app.mvp.view.dialog

/** The conversation menu is the same bottom list of choices. */
typealias BottomListDialog = ListDialog
