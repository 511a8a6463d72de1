/*
 * Holds the intro video's status code and its file path; status defaults to 0, the none state.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The review state of the user's intro video: 0 none, 1 rejected, 2 approved, -1 in review. */
class VideoIntroStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var status: Int = 0
        var filePath: String? = null
    }
}
