/*
 * One mutable value shared process-wide; it starts as a default UserConfigBean.
 */
package config

import com.alsavik.app.mvp.bean.UserConfigBean

/** The user's configuration last loaded from the server (MainActivity loads it after start-up). */
object UserConfigHolder {
    var userConfig: UserConfigBean = UserConfigBean()
}
