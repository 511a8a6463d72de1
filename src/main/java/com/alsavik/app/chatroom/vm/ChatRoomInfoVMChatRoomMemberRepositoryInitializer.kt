/*
 * Creates one shared member repository on first use, without locking.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository

internal val chatRoomMemberRepository by lazy(LazyThreadSafetyMode.NONE) { ChatRoomMemberRepository() }
