/*
 * Bundles what start-up needs: the splash image, the version check reused from UpdateBean, a
 * screenshot switch, Facebook keys, an attribution key and a JSON settings text.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The start-up configuration: the splash picture, the app version state, app-wide switches and SDK keys. */
class WelcomeSplashBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var splash: SplashBean? = null
        /**
         * Same shape as UpdateBean's data, so the version check can be read from here at start-up.
         */
        var appVersion: UpdateBean.DataBean? = null
        /** Screenshots of the app's screens are allowed. */
        var allowSnapshot: Boolean = true
        var facebookAppId: String? = null
        var facebookClientToken: String? = null
        /** The key of the attribution SDK. */
        var otherAttributionKey: String? = null
        /** The app's remote settings, as a JSON text. */
        var appJsonConfig: String? = null
    }

    class SplashBean : Serializable {
        var image: String? = null
    }
}
