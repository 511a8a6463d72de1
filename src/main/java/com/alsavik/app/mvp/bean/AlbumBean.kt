/*
 * Wraps the album answer; images stays null unless the answer fills it.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A user's album (pictures of their posts and profile). */
class AlbumBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var images: ArrayList<ImagesBean>? = null
    }
}
