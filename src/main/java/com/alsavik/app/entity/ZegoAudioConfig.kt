/*
 * Immutable audio settings that fall back to codec 6 and bitrate 18 when arguments are omitted.
 */
package com.alsavik.app.entity

data class ZegoAudioConfig(
    val codecID: Int = 6,
    val bitrate: Int = 18
)
