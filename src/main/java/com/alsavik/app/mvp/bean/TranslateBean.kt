/*
 * Holds one translated text as a nullable String inside nullable data.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A translated text. */
class TranslateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var text: String? = null
    }
}
