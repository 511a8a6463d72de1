package com.alsavik.app.mvp.view.dialog

/** The permission prompts (types 6 camera, 7 microphone) are CallConfirmDialog's. */
typealias PermissionTipDialog = CallConfirmDialog
