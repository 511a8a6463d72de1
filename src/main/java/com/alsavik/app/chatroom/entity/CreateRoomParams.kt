package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

/**
 * Every field is nullable, so any field left unset stays null rather than taking a default.
 */
@Keep
class CreateRoomParams {
    // 语音房名称
    var name: String? = null
    // 语音房简介
    var intro: String? = null
    // 封面图
    var icon: String? = null
    // 房间类型
    var type: Int? = null
    // 上麦方式
    var micTakeType: Int? = null
    // 麦位数量
    var micType: Int? = null
    //背景皮肤
    var backgroundShopId: Int? = null
    //房间id
    var id: Int? = null
}
