package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The answer to a daily sign-in: the award got. */
class SignInAwardBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var amount: Int = 0
        var type: Int = 0
    }
}
