/*
 * Base class of the providers that the room manager drives. Only isLoggedIn must be implemented.
 * The room methods default to doing nothing, so each subclass overrides just the channel calls it
 * serves.
 */
package com.alsavik.app.chatroom.provider

import com.alsavik.app.chatroom.entity.EnterRoomConfig
import com.alsavik.app.chatroom.manager.ChatRoomDelegate

/** One backend of a voice room (IM messages or RTC audio); it reports to [delegate]. */
abstract class ChatRoomProvider(val delegate: ChatRoomDelegate) {

    abstract fun isLoggedIn(): Boolean

    /** Enters the room's IM channel. */
    open fun enterRoom(config: EnterRoomConfig) {}

    /** Joins the room's audio channel. */
    open fun joinRoom(config: EnterRoomConfig) {}

    /** Leaves the room's audio channel. */
    open fun leaveRoom() {}

    /** Leaves the room's IM channel and drops what was cached for it. */
    open fun resetState() {}
}
