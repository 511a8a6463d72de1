/*
 * Holds a single success flag that defaults to false until set.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Whether a payment went through. */
class PayStatusBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var success: Boolean = false
    }
}
