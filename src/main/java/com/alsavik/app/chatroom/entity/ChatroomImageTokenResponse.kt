/*
 * Holds a token string and a path string for a chat room image.
 */
package com.alsavik.app.chatroom.entity

class ChatroomImageTokenResponse {

    val token: String = ""
    val path: String = ""
}
