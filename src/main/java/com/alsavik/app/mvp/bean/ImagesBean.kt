/*
 * Models one album, post or chat media item with its id, paths, media kind and pixel size.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** One picture or video of a user's album, a post or a chat. video 1 marks a video. */
class ImagesBean : Serializable {
    var id: Int = 0
    var image: String? = null
    var largeImage: String? = null
    var resourcePath: String? = null
    var video: Int = 0
    var width: Int = 0
    var height: Int = 0
    /** The album's "real person" tile (the add button). */
    var realPerson: Boolean = false

    /**
     * Only video 1 counts as a video; 0 or any other value reads as a picture.
     */
    val isVideo: Boolean
        get() = video == 1
}
