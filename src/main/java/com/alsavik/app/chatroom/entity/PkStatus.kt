/*
 * Holds a pk's token, room, start and end times and user, all nullable.
 */
package com.alsavik.app.chatroom.entity

data class PkStatus(
    val token: String?,
    val roomId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val userId: String?
)
