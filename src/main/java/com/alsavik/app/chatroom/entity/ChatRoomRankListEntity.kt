/*
 * Wraps an optional rank list whose entries always carry a non-null Long score.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomRankListEntity(val rankList:List<Data>?) {

    data class Data(val userCard:ChatRoomUserContainerEntity?, val userId:String?, val score:Long)
}
