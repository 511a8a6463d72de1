/*
 * Holds the token, room id and announcement used when entering a room.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
class EnterRoomConfig {
    var token: String? = null
    // 房间Id
    var roomId: String? = null
    // 房间公告
    var announcement: String? = null

}
