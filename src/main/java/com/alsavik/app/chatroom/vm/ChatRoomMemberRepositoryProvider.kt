/*
 * Supplies a ChatRoomMemberRepository through the no-argument function interface, building a new
 * instance on every invoke call.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository

import functions.NoArgFunction

object ChatRoomMemberRepositoryProvider : NoArgFunction<ChatRoomMemberRepository> {
    override fun invoke(): ChatRoomMemberRepository {
        return ChatRoomMemberRepository()
    }
}
