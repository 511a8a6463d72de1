/*
 * Mutable holder of nullable string fields, all defaulting to null, plus a millisecond timestamp.
 */
package com.alsavik.app.entity

class PayLogParams {
    var userId: String? = null
    var subChannelName: String? = null
    var message: String? = null
    var state: String? = null
    var type: String? = null
    var uri: String? = null
    var paymentId: String? = null
    var priceId: String? = null
    var name: String? = null
    /**
     * Defaults to construction time in epoch milliseconds.
     */
    var timestamp: Long = System.currentTimeMillis()
    var channelName: String? = null
    var target: String? = null
}
