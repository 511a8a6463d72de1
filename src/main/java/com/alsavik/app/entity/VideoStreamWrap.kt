/*
 * Wraps a nullable VideoStreamBean, readable only through getData; it starts null.
 */
package com.alsavik.app.entity

class VideoStreamWrap {
    private var data: VideoStreamBean? = null
    fun getData(): VideoStreamBean? = data
}
