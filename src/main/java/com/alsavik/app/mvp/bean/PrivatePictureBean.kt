/*
 * Lists the private pictures with ids and paths; list is read-only and nullable, and unlock
 * defaults to false.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A user's private pictures; a locked one is shown blurred until it is unlocked with gold. */
class PrivatePictureBean : Serializable {
    val list: List<PrivatePicture>? = null

    class PrivatePicture : Serializable {
        var id: Long = 0
        var path: String? = null
        var unlock: Boolean = false
    }
}
