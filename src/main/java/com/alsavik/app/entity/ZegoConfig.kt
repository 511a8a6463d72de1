/*
 * Settings with defaults; zegoAudioConfig defaults to a new ZegoAudioConfig but may be null.
 */
package com.alsavik.app.entity

data class ZegoConfig(
    val zegoTrafficControlProperty: Int = 3,
    val minVideoFps: Int = 8,
    val zegoPublishChannel: Int = 0,
    val zegoAudioConfig: ZegoAudioConfig? = ZegoAudioConfig()
)
