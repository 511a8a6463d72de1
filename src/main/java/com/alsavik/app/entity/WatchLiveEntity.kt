/*
 * Immutable live-room details where only url may be null, so callers must check it before use.
 */
package com.alsavik.app.entity

data class WatchLiveEntity(
    val userId: Long,
    val url: String?,
    val streamId: String,
    val roomId: String,
    val token: String,
    val imRoomToken: String,
    val imRoomId: String,
    val liveStatus: Int
)
