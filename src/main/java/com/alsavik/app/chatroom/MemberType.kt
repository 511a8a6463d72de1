/*
 * Lists the two member groups a room's mic list can request.
 */
package com.alsavik.app.chatroom

/** Which members a room's mic list asks for; the constant's name is sent as the request value. */
enum class MemberType {
    ADMIN,
    MEMBER
}
