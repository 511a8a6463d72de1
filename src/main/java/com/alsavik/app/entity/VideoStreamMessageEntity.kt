/*
 * Describes one message shown in a live stream room: a type code picks the kind (text, gift,
 * member entry and so on) and optional fields carry its content. Sender id and nickname read from
 * roomUser while their own values are null.
 */
package com.alsavik.app.entity

import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.bean.UserBean

/**
 * desc   : 视频直播消息实体类
 */
class VideoStreamMessageEntity {

    companion object {
        const val TYPE_UNKNOWN = -1          //未知类型
        const val TYPE_ANNOUNCEMENT = 1      //公告
        const val TYPE_TEXT = 2              //文本
        const val TYPE_MEMBER_IN = 3         //进入
        const val TYPE_TIPS = 4              //小贴士
        const val TYPE_FOLLOW = 5            //关注
        /**
         * Gift, leave and restart use codes above 100, separate from the 1–5 range.
         */
        const val TYPE_GIFT = 102            //礼物
        const val TYPE_LEAVE = 103           //离开
        const val TYPE_RESTART = 104         //重启

    }

    //消息发送用户，userId和nickname为空时从中获取
    var roomUser: UserBean? = null

    //消息类型
    var type = TYPE_UNKNOWN

    //消息发送用户的id
    var userId: Long? = null
        get() = if (field == null) roomUser?.id else field

    //消息发送用户昵称
    var nickname: String? = null
        get() = if (field == null) roomUser?.nickname else field

    //消息内容
    var text: String? = null

    //聊天消息中礼物类
    var attachment: GiftAttachment? = null

    //观看直播实体
    var watchLiveEntity: WatchLiveEntity? = null

    /**
     * No-arg form keeps type at TYPE_UNKNOWN until set.
     */
    constructor()

    constructor(type: Int) {
        this.type = type
    }

    constructor(type: Int, text: String) {
        this.type = type
        this.text = text
    }

}
