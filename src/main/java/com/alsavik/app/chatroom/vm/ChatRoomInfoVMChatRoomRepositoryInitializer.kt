/*
 * Creates one shared room repository on first use, without locking.
 */
package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.ChatRoomRepository

internal val chatRoomRepository by lazy(LazyThreadSafetyMode.NONE) { ChatRoomRepository() }
