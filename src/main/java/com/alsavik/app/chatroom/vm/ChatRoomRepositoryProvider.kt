/*
 * Supplies ChatRoomRepository as a no-argument function, and each invoke constructs a new
 * repository.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.ChatRoomRepository

import functions.NoArgFunction

object ChatRoomRepositoryProvider : NoArgFunction<ChatRoomRepository> {
    override fun invoke(): ChatRoomRepository {
        return ChatRoomRepository()
    }
}
