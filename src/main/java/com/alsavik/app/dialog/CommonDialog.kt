package com.alsavik.app.dialog

/** The confirm dialog (title, message, a negative and a positive button), as some screens name it. */
typealias CommonDialog = ConfirmDialog
