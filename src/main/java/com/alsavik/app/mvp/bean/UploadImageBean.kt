/*
 * Lists one slot per file as a ListBean with an id, a storage key and a read-only token; list is
 * read-only too.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The upload slots the server hands out for files to be stored: one token per file. */
class UploadImageBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        val list: List<ListBean>? = null

        /** One file's slot: an empty token means the file is already stored and only id is needed. */
        class ListBean : Serializable {
            var id: Int = 0
            var key: String? = null
            val token: String? = null
        }
    }
}
