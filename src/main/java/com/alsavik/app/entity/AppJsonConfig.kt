/*
 * Immutable config whose defaults turn mute off and supply a fresh ZegoConfig.
 */
package com.alsavik.app.entity

data class AppJsonConfig(
        val videoDetailNeedMute: Boolean = false,
        val zegoConfig: ZegoConfig? =ZegoConfig()
)
