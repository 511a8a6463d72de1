/*
 * Mutable holder for one mic queue entry; every field is nullable and starts null, so readers must
 * handle absent values.
 */
package com.alsavik.app.chatroom.entity

class ChatRoomMicQueueEntity {
    var txId:String? = null
    var userId:Long? = null
    var roomUser:ChatRoomUserContainerEntity? = null
    var score:Int? = null
    var micNum:Int? = null
    var allowTake:Boolean? = null
    var allowVoice:Boolean? = null
    var onMicTime:String? = null
}
