package com.alsavik.app.mvp.view.dialog

/** The blacklist row menu is the same bottom list of choices. */
typealias BottomMenuDialog = ListDialog
