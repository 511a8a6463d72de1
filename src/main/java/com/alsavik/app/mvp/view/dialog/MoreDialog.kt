package com.alsavik.app.mvp.view.dialog

/** A post's "more" menu is the same bottom list of choices. */
typealias MoreDialog = ListDialog
