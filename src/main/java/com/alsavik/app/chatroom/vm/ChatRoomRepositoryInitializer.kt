/*
 * A private function object whose invoke builds a new ChatRoomRepository on every call, caching
 * nothing.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.ChatRoomRepository

private object ChatRoomRepositoryInitializer : () -> ChatRoomRepository {
    override fun invoke(): ChatRoomRepository = ChatRoomRepository()
}
