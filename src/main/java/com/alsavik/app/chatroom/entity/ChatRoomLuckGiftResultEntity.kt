/*
 * Pairs a nullable list of lucky-gift result entries with a non-null Int total.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomLuckGiftResultEntity(val list:List<ChatRoomLuckGiftResultInfo>?, val total:Int)
