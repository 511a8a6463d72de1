/*
 * Mutable record of one app event, timestamped when the object is created.
 */
package com.alsavik.app.entity

class AppEventEntity {
    /**
     * Epoch milliseconds, fixed at construction and never reassignable.
     */
    val eventTime = System.currentTimeMillis()
    var eventId: String? = null
    var name: String? = null
    var data: Any? = null
}
