package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The start-up configuration: the splash picture, the app version state and app-wide switches. */
class WelcomeSplashBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var splash: SplashBean? = null
        var appVersion: UpdateBean.DataBean? = null
        /** Screenshots of the app's screens are allowed. */
        var allowSnapshot: Boolean = true
    }

    class SplashBean : Serializable {
        var image: String? = null
    }
}
