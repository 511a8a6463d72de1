/*
 * Data class carrying a single boolean flag, showPrompt, with generated equality.
 */
package com.alsavik.app.entity

data class VideoCallFeedbackEntity(
    val showPrompt: Boolean
)
