package com.alsavik.app.chatroom.entity

/**
 * 房间信息-选择家族
 */
class ChatroomFamilyEntity {
}
