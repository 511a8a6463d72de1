package com.alsavik.app.mvp.view.dialog

/** The sign-in screen builds its award dialog with AwardDialog's chained setters. */
typealias AwardDialogBuilder = AwardDialog
