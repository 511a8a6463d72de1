/*
 * Holds a two-level list: each ListBean is a named group whose ChildrenBean entries carry just a
 * name; every level is nullable.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The regions to pick from, grouped by country or area. */
class SelectCityBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var list: List<ListBean>? = null

        /** A group and the entries under it. */
        class ListBean : Serializable {
            var name: String? = null
            var children: List<ChildrenBean>? = null

            class ChildrenBean : Serializable {
                var name: String? = null
            }
        }
    }
}
