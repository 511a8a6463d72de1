/*
 * Models one chat room message as an Int type code plus several nullable payload fields. Three
 * constructors set the type and, optionally, the text. Nothing in the class ties a payload field
 * to a type, so callers decide which fields to fill and read.
 */
package com.alsavik.app.chatroom.entity

class ChatRoomMessageEntity {

    companion object {
        /**
         * Every code here is distinct, so an Int type matches at most one constant.
         */
        const val TYPE_INVITE_MIC = 1100
        const val TYPE_GIFT = 1102
        const val TYPE_ANNOUNCEMENT = 1
        const val TYPE_TEXT = 2
        const val TYPE_MEMBER_IN = 3
        const val TYPE_ROOM_INFO_UPDATE = 4
        const val TYPE_APPLY_JOIN_MEMBER = 1300
        const val TYPE_INVITE_JOIN_MEMBER = 1200
        const val TYPE_ENABLE_PUBLIC_CHAT_OR_UNMUTE = 1304
        const val TYPE_UNABLE_PUBLIC_CHAT_OR_MUTE = 1303
        const val TYPE_LUCKY_GIFT = 1103
        const val TYPE_PK_START = 1104
        const val TYPE_PK_STOP = 1105
        const val TYPE_PK_INIT = 1106
        const val TYPE_NOTIFICATION = 8000
        const val TYPE_NOTIFICATION_FOLLOW = 8001
        const val TYPE_NOTIFICATION_KICK_OUT = 8002
        const val TYPE_NOTIFICATION_CLEAR_SCREEN = 8003

        const val TYPE_UNKNOWN = -1
    }

    /**
     * Stays TYPE_UNKNOWN (-1) when the no-argument constructor is used and nothing sets it later.
     */
    var type = TYPE_UNKNOWN
    var obj:Any? = null
    var subType = 0
    var roomUser:ChatRoomUserContainerEntity? = null
    var giftContainerEntity:ChatRoomGiftContainerEntity? = null
    var luckGiftResultEntity:ChatRoomLuckGiftResultEntity? = null
    var roomInfo:RoomInfoEntity? = null
    var text:String? = null
    var pkEntity:PkEntity? = null

    constructor(){}

    constructor(type:Int) {
        this.type = type
    }

    /**
     * Sets only type and text; every payload field stays null.
     */
    constructor(type:Int, text:String) {
        this.type = type
        this.text = text
    }
}
