/*
 * Describes one file for an upload slot request; width, height and duration stay 0 when not set.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A file the app asks an upload slot for: its hash, name, size in bytes, pixel size and duration. */
class QiNiuTokenPushBean : Serializable {
    var md5: String? = null
    var name: String? = null
    var size: Long = 0
    var width: Int = 0
    var height: Int = 0
    var duration: Long = 0
}
