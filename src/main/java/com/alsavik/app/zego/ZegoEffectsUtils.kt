/*
 * Returns the app's Zego engine. It reuses the engine the SDK already holds, and otherwise creates
 * one with the application and ZegoRoomCallback, so every screen's events pass through that single
 * callback.
 */
package com.alsavik.app.zego

import com.alsavik.app.mvp.application.MyApplication
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoEngineProfile

/**
 * Holds the one Zego engine of the app: created on first use, with ZegoRoomCallback as its
 * event handler.
 */
object ZegoEffectsUtils {

    fun getEngine(): ZegoExpressEngine {
        ZegoExpressEngine.getEngine()?.let { return it }
        val profile = ZegoEngineProfile()
        profile.application = MyApplication.getInstance()
        return ZegoExpressEngine.createEngine(profile, ZegoRoomCallback)
    }
}
