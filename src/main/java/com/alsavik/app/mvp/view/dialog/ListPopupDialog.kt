package com.alsavik.app.mvp.view.dialog

/** The profile's action list, as the other profile screen names it. */
typealias ListPopupDialog = ActionListDialog
