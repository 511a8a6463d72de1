/*
 * Plain holder of the server's call record; status, hangUpType and the other codes stay raw ints
 * with no mapping here.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One video call as the server keeps it. Durations are in seconds. */
class CallBean : Serializable {
    var id: Long = 0
    /** 1: a real call between two users. */
    var type: Int = 0
    var status: Int = 0
    var roomId: String? = null
    var fromUserId: Long = 0
    var toUserId: Long = 0
    var payUserId: Long = 0
    var goldPrice: Int = 0
    /**
     * With durations in seconds, a freeDuration of 60 is one free minute.
     */
    var freeDuration: Long = 0
    var freeCount: Int = 0
    var duration: Long = 0
    var diamondIncome: Int = 0
    var hangUpType: Int = 0
    /** Which side of the call the signed-in user was on (a call record field). */
    var `in`: Int = 0
    var fromMatch: Int = 0
    var mute: Boolean = false
    var videoPath: String? = null
    var createdTime: String? = null
}
