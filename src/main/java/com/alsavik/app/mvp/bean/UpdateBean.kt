/*
 * Carries the version check: whether the installed build is latest, whether updating is forced,
 * and the new version's name, size and notes as text; the start-up configuration reuses DataBean.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The newest app version and whether the installed one must update. */
class UpdateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        /** The installed version is the newest. */
        var latest: Boolean = false
        var forceUpdate: Boolean = false
        var latestVersion: String? = null
        var fileSize: String? = null
        var remark: String? = null
    }
}
