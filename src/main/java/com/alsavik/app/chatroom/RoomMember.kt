/*
 * Holds one listed user; all three fields are nullable.
 */
package com.alsavik.app.chatroom

/** One user of a room's kick or mute list, as the chat-room service returns it. */
class RoomMember {
    var userId: Long? = null
    var nickname: String? = null
    var avatar: String? = null
}
