/*
 * Connects a chat room to the Zego Express engine as a ChatRoomProvider. joinRoom logs in and
 * registers eventHandler, and leaveRoom resets the state, logs out and unregisters it. The handler
 * keeps `streams` keyed by user id, starts a newly added stream when its user is on the mic queue,
 * and passes sound levels and room-state changes to the delegate. Whether the local stream is
 * published is settled in updatePublishState, from mic-queue updates, suspension and the
 * delegate's voice ban. Token renewal runs in `scope`, which leaveRoom cancels and replaces.
 */
package com.alsavik.app.chatroom.provider

import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.chatroom.entity.ChatRoomMicQueueEntity
import com.alsavik.app.chatroom.entity.EnterRoomConfig
import com.alsavik.app.chatroom.manager.ChatRoomDelegate
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.zego.ZegoEffectsUtils
import com.alsavik.app.zego.ZegoRoomCallback

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import java.util.concurrent.atomic.AtomicBoolean


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class ZegoProvider(delegate: ChatRoomDelegate) : ChatRoomProvider(delegate) {

    /**
     * Non-null from joinRoom until leaveRoom; every event callback compares its roomID with this,
     * so events from another room are ignored.
     */
    private var roomConfig: EnterRoomConfig? = null

    //房间内用户的流信息
    private val streams: HashMap<String, ZegoStream> = HashMap()

    //是否登陆成功
    private var loggedIn = AtomicBoolean(false)

    //是否暂停拉流
    private var paused = AtomicBoolean(false)

    //是否被暂停推流
    private var suspended = AtomicBoolean(false)

    //是否正在推流
    private var publishing = false

    /**
     * Cancelled on leaveRoom so a token refresh that is still running is dropped, then replaced,
     * because a cancelled scope cannot launch again.
     */
    private var scope = MainScope()

    override fun isLoggedIn(): Boolean {
        return loggedIn.get()
    }

    fun isPaused(): Boolean {
        return paused.get()
    }

    fun isSuspended(): Boolean {
        return suspended.get()
    }


    /**
     * Joining the current room again does nothing; any other room first goes through leaveRoom.
     * loggedIn stays false until onRoomStateChanged reports LOGINED.
     */
    override fun joinRoom(config: EnterRoomConfig) {
        if (config.roomId == roomConfig?.roomId) return
        leaveRoom()
        roomConfig = config
        val engine = ZegoEffectsUtils.getEngine()
        // The "eve" prefix is what onRoomStreamUpdate strips to get back the app user id, e.g.
        // user 42 logs in as "eve42".
        val eveUser = ZegoUser("eve${MyApplication.getCurrentUser().id}")
        val loginConfig = ZegoRoomConfig()
        loginConfig.token = config.token
        loginConfig.isUserStatusNotify = true
        engine.loginRoom(config.roomId, eveUser, loginConfig)
        engine.enableCamera(false) //关闭摄像头
        engine.muteMicrophone(false) //默认不静音
        engine.muteSpeaker(false) //默认不禁音
        // Sound levels arrive about every 1000 ms through onCapturedSoundLevelUpdate and
        // onRemoteSoundLevelUpdate.
        engine.startSoundLevelMonitor(1000) //开启音量大小回调
        // 添加事件函数回调
        ZegoRoomCallback.addEventHandler(eventHandler)
    }

    /**
     * Also runs at the start of every join. It stops publishing before roomConfig is cleared, so
     * logoutRoom still gets the old room id.
     */
    override fun leaveRoom() {
        try {
            // The exception is ignored because a new scope is created on the next line either way.
            scope.cancel()
        } catch (e: Exception) {
        }
        scope = MainScope()
        suspended.set(false)
        paused.set(false)
        loggedIn.set(false)
        streams.clear()
        updatePublishState(false)
        ZegoEffectsUtils.getEngine().stopSoundLevelMonitor() //关闭音量大小回调
        ZegoEffectsUtils.getEngine().logoutRoom(roomConfig?.roomId)
        ZegoRoomCallback.removeEventHandler(eventHandler)
        roomConfig = null
    }

    /**
     * Pausing stops every tracked stream. Resuming starts every tracked stream again, without the
     * mic-queue check used when a stream is added.
     */
    fun setPaused(paused: Boolean) {
        this.paused.set(paused)
        if (paused) {
            for (entry in streams) {
                ZegoEffectsUtils.getEngine().stopPlayingStream(entry.value.streamID)
            }
        } else {
            for (entry in streams) {
                ZegoEffectsUtils.getEngine().startPlayingStream(entry.value.streamID)
            }
        }
    }

    /**
     * Suspension turns publishing off. Lifting it asks to publish whether or not the user is on
     * the mic.
     */
    fun setSuspended(suspended: Boolean) {
        this.suspended.set(suspended)
        updatePublishState(!suspended)
    }

    /**
     * Changes only the publish state, while setSuspended also sets the suspended flag.
     */
    fun setPublishPaused(paused: Boolean) {
        updatePublishState(!paused)
    }

    /**
     * A voice ban always wins and sends a stop even when nothing was published. The stream id is
     * roomId_userId, e.g. room "r1" and user 42 give "r1_42", which onRemoteSoundLevelUpdate
     * splits at the last underscore.
     */
    private fun updatePublishState(shouldPublish: Boolean) {
        if (delegate.isVoiceBanned()) {
            publishing = false
            ZegoEffectsUtils.getEngine().stopPublishingStream()
            LogUtils.d("自己停止推流")
        } else {
            if (publishing != shouldPublish) {
                if (shouldPublish) {
                    ZegoEffectsUtils.getEngine()
                        .startPublishingStream("${roomConfig?.roomId}_${MyApplication.getCurrentUser().id}")
                    LogUtils.d("自己开始推流")
                } else {
                    ZegoEffectsUtils.getEngine().stopPublishingStream()
                    LogUtils.d("自己停止推流")
                }
            }
            publishing = shouldPublish
        }
    }

    private val eventHandler = object : IZegoEventHandler() {

        override fun onCapturedSoundLevelUpdate(soundLevel: Float) {
            super.onCapturedSoundLevelUpdate(soundLevel)
            // The local level is reported under the current user's own id, the same key the remote
            // levels use.
            delegate.updateUserVolume(MyApplication.getCurrentUser().id.toString(), soundLevel)
        }

        override fun onRemoteSoundLevelUpdate(soundLevels: HashMap<String, Float>?) {
            super.onRemoteSoundLevelUpdate(soundLevels)
            if (soundLevels != null && soundLevels.isNotEmpty()) {
                run breaking@{
                    soundLevels.entries.forEach {
                        var streamUid = ""
                        try {
                            // Keeps the text after the last "_", e.g. "r1_42" gives "42". A key
                            // with no underscore gives lastIndexOf -1 + 1 = 0, so the whole key is
                            // used.
                            streamUid = it.key.substring(it.key.lastIndexOf("_") + 1)
                        } catch (e: Exception) {
                        }
                        delegate.updateUserVolume(streamUid, it.value)
                    }
                }
            }
        }

        override fun onRoomStreamUpdate(
            roomID: String?,
            updateType: ZegoUpdateType?,
            streamList: ArrayList<ZegoStream>?,
            extendedData: JSONObject?
        ) {
            super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
            // A null stream list or an event for another room is skipped.
            if (roomConfig?.roomId == roomID && streamList != null) {
                run breaking@{
                    if (streamList.isNotEmpty()) {
                        streamList.forEach { stream ->
                            val uid = try {
                                // Removes every "eve" in the userID, e.g. "eve42" becomes "42".
                                stream.user.userID.replace("eve", "")
                            } catch (e: Exception) {
                                ""
                            }
                            // Any update type other than ADD is treated as a removal.
                            if (updateType == ZegoUpdateType.ADD) {
                                LogUtils.d("新增流:${stream.streamID},user:${stream.user.userID},${stream.user.userName}")
                                // 新增流
                                if (uid.isNotEmpty()) {
                                    streams[uid] = stream
                                }
                                // 当前麦上的用户才拉流
                                if (delegate.getMicQueueEntry(uid) != null && !paused.get()) {
                                    ZegoEffectsUtils.getEngine().startPlayingStream(stream.streamID)
                                }
                            } else {
                                // 删除流
                                if (uid.isNotEmpty()) {
                                    streams.remove(uid)
                                }
                                LogUtils.d("删除流:${stream.streamID},user:${stream.user.userID},${stream.user.userName}")
                                // Stopped by stream id even if no uid could be taken from the
                                // user.
                                ZegoEffectsUtils.getEngine().stopPlayingStream(stream.streamID)
                            }
                        }
                    }
                }
            }
        }

        override fun onRoomStateChanged(
            roomID: String?,
            reason: ZegoRoomStateChangedReason?,
            errorCode: Int,
            extendedData: JSONObject?
        ) {
            super.onRoomStateChanged(roomID, reason, errorCode, extendedData)
            if (roomID == roomConfig?.roomId) {
                // LOGINED and LOGIN_FAILED change loggedIn and notify the delegate.
                // RECONNECT_FAILED and KICK_OUT call onRoomRejoined, and LOGOUT calls
                // onRoomClosed. Other reasons change nothing.
                when (reason) {
                    ZegoRoomStateChangedReason.LOGINED -> {
                        LogUtils.d("即构登录成功${roomConfig?.roomId}")
                        loggedIn.set(true)
                        delegate.onNetworkRestored()
                    }
                    ZegoRoomStateChangedReason.LOGIN_FAILED -> {
                        LogUtils.d("即构登录失败${roomConfig?.roomId}")
                        loggedIn.set(false)
                        delegate.onRoomClosed()
                    }
                    ZegoRoomStateChangedReason.RECONNECT_FAILED -> {
                        LogUtils.d("即构重连失败${roomConfig?.roomId}")
                        loggedIn.set(false)
                        delegate.onRoomRejoined()
                    }
                    ZegoRoomStateChangedReason.KICK_OUT -> {
                        LogUtils.d("即构踢出房间${roomConfig?.roomId}")
                        loggedIn.set(false)
                        delegate.onRoomRejoined()
                    }
                    ZegoRoomStateChangedReason.LOGOUT -> {
                        LogUtils.d("即构退出房间:${roomConfig?.roomId}")
                        loggedIn.set(false)
                        delegate.onRoomClosed()
                    }
                    else -> {
                    }
                }
            }
        }

        override fun onRoomTokenWillExpire(roomID: String?, remainingTimeInSecond: Int) {
            super.onRoomTokenWillExpire(roomID, remainingTimeInSecond)
            // Only the joined room's token is refreshed. The time left is not checked.
            if (roomID != null && roomID == roomConfig?.roomId) {
                renewToken(roomID)
            }
        }

    }

    /**
     * Publishing turns on when any entry belongs to the current user and off otherwise. Other
     * users on the mic get their tracked stream started unless playback is paused.
     */
    fun onMicQueueUpdated(dataMap: Map<Int, ChatRoomMicQueueEntity>) {
        var shouldPublish = false
        dataMap.entries.forEach {
            if (it.value.roomUser?.user?.id == MyApplication.getCurrentUser().id) {
                shouldPublish = true
            } else {
                // Keys are the user id as a string, the same form that onRoomStreamUpdate stores.
                val playStream = streams[it.value.roomUser?.user?.id.toString()]
                if (playStream != null && !paused.get()) {
                    ZegoEffectsUtils.getEngine().startPlayingStream(playStream.streamID)
                } // 起麦人员流
            }
        }
        updatePublishState(shouldPublish)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onMicOrderChanged(data: List<Int>) {
        updatePublishState(delegate.getMicQueueEntry(MyApplication.getCurrentUser().id.toString()) != null) //按是否在麦上更新推流
    }

    //刷新token
    private fun renewToken(roomId: String) {
        // The token is fetched on the IO dispatcher and handed to the engine on the main thread. A
        // failed result is dropped, so there is no renewal for that call.
        scope.launch {
            val result = withContext(Dispatchers.IO) {
                delegate.getRepository().refreshRtcToken()
            }
            if (result.isSuccess)
                ZegoEffectsUtils.getEngine().renewToken(roomId, result.data)
        }
    }

}
