/*
 * Holds one mic seat's data; every field is nullable and stays null until set.
 */
package com.alsavik.app.chatroom

/** One seat of a room's mic managers list: the seat number and the user on it. */
class OnMic {
    var micNum: Int? = null
    var userId: Long? = null
    var nickname: String? = null
}
