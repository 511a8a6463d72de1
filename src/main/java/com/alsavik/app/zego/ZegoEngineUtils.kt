/*
 * Joins a Zego room after registering the screen's handler with ZegoRoomCallback, so the handler
 * sees the room's events from the login on.
 */
package com.alsavik.app.zego

import android.content.Context
import com.alsavik.app.mvp.application.MyApplication
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser

object ZegoEngineUtils {

    /**
     * Logs the current user (engine user id "eve" + app user id, as in the chat room) into the
     * room with its token; the handler receives the engine's events until the caller removes it
     * from ZegoRoomCallback.
     */
    fun loginRoom(
        context: Context?,
        engine: ZegoExpressEngine,
        roomId: String?,
        token: String?,
        userStatusNotify: Boolean,
        eventHandler: IZegoEventHandler
    ) {
        // The handler is added before loginRoom so the first room state updates reach it; a
        // handler that is already present is not added twice.
        ZegoRoomCallback.addEventHandler(eventHandler)
        val config = ZegoRoomConfig()
        config.token = token
        config.isUserStatusNotify = userStatusNotify
        // The token and the user-status flag travel in the room config; the user id is built from
        // the current app user each time.
        engine.loginRoom(roomId, ZegoUser("eve${MyApplication.getCurrentUser().id}"), config)
    }
}
