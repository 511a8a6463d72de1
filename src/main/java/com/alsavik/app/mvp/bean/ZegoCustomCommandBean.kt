package com.alsavik.app.mvp.bean

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import java.io.Serializable

/** A text message sent through the call room during a video call; direct tells sent (Out) from received (In). */
class ZegoCustomCommandBean(
    var content: String,
    var translation: String?,
    var direct: MsgDirectionEnum,
) : Serializable
