/*
 * Fans the engine's events out to every registered screen handler. The engine gets this object as
 * its only handler, and each override forwards its event unchanged to all handlers in the order
 * they were added. Handlers are added by ZegoEngineUtils.loginRoom and have to be removed by their
 * screen; a handler left registered keeps receiving events and stays reachable from this object.
 * Only the events overridden here reach the screen handlers.
 */
package com.alsavik.app.zego

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The engine's one event handler: passes every event on to the handlers the screens add
 * (chat room, video call) until they remove them.
 */
object ZegoRoomCallback : IZegoEventHandler() {

    /**
     * Copy-on-write list: each forEach iterates a snapshot, so a handler may add or remove
     * handlers while an event is being delivered without breaking the loop. A handler removed that
     * way still gets the current event.
     */
    private val handlers = CopyOnWriteArrayList<IZegoEventHandler>()

    fun addEventHandler(handler: IZegoEventHandler) {
        // The contains check keeps a handler from being registered twice, which would make it
        // receive each event twice.
        if (!handlers.contains(handler)) handlers.add(handler)
    }

    fun removeEventHandler(handler: IZegoEventHandler) {
        // Removing a handler that is not registered does nothing.
        handlers.remove(handler)
    }

    override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomState?, errorCode: Int, extendedData: JSONObject?) {
        // Every handler gets every room's events; a handler that cares about one room has to
        // compare roomID itself.
        handlers.forEach { it.onRoomStateUpdate(roomID, state, errorCode, extendedData) }
    }

    override fun onRoomStateChanged(roomID: String?, reason: ZegoRoomStateChangedReason?, errorCode: Int, extendedData: JSONObject?) {
        handlers.forEach { it.onRoomStateChanged(roomID, reason, errorCode, extendedData) }
    }

    override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
        handlers.forEach { it.onRoomUserUpdate(roomID, updateType, userList) }
    }

    override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
        handlers.forEach { it.onRoomStreamUpdate(roomID, updateType, streamList, extendedData) }
    }

    override fun onRoomTokenWillExpire(roomID: String?, remainingTimeInSecond: Int) {
        handlers.forEach { it.onRoomTokenWillExpire(roomID, remainingTimeInSecond) }
    }

    override fun onPublisherStateUpdate(streamID: String?, state: ZegoPublisherState?, errorCode: Int, extendedData: JSONObject?) {
        handlers.forEach { it.onPublisherStateUpdate(streamID, state, errorCode, extendedData) }
    }

    override fun onPlayerStateUpdate(streamID: String?, state: ZegoPlayerState?, errorCode: Int, extendedData: JSONObject?) {
        handlers.forEach { it.onPlayerStateUpdate(streamID, state, errorCode, extendedData) }
    }

    override fun onRemoteCameraStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
        handlers.forEach { it.onRemoteCameraStateUpdate(streamID, state) }
    }

    override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
        handlers.forEach { it.onCapturedSoundLevelUpdate(soundLevel) }
    }

    override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
        handlers.forEach { it.onRemoteSoundLevelUpdate(soundLevels) }
    }

    override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
        handlers.forEach { it.onIMRecvCustomCommand(roomID, fromUser, command) }
    }
}
