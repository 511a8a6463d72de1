/*
 * Extends UserBean with mutable, nullable fields for a stream url and the ids and tokens of a live
 * room and an IM room.
 */
package com.alsavik.app.entity

import com.alsavik.app.mvp.bean.UserBean

class LiveStreamUserEntity : UserBean() {
    var liveStreamId: String? = null
    var url: String? = null
    var liveRoomToken: String? = null
    var liveRoomId: String? = null
    var imRoomId: String? = null
    var imRoomToken: String? = null
}
