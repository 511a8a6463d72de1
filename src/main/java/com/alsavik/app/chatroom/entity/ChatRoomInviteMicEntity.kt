/*
 * Carries four nullable string ids for a mic invite: admin, room, take-up user and tx.
 */
package com.alsavik.app.chatroom.entity

data class ChatRoomInviteMicEntity(val adminUserId: String?, val roomId: String?, val takeUpUserId: String?, val txId: String?)
