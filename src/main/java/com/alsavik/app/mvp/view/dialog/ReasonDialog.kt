package com.alsavik.app.mvp.view.dialog

/** The coin seller chat's "why it can't be sent" notice is the same notice as the IM chat's MessageDialog. */
typealias ReasonDialog = MessageDialog
