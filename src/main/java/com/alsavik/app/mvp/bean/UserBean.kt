/*
 * Holds everything the server sends about a user, from identity and profile text to VIP state,
 * levels, relation and call state. It is open, so other user types can extend it and override the
 * two flag lookups, which build a drawable name from country and resolve it with getIdentifier.
 */
package com.alsavik.app.mvp.bean

import android.content.Context
import java.io.Serializable
import java.util.Locale

/** A user as the server sends it: the signed-in user and every other user shown in lists and cards. */
open class UserBean : Serializable {
    var id: Long = 0
    var cuteId: Long = 0
    var nickname: String? = null
    var avatar: String? = null
    var portrait: String? = null
    /**
     * Non-null and empty by default, unlike most text fields, so it can be used without a null
     * check.
     */
    var imUsername: String = ""
    var gender: String? = null
    var age: Int = 0
    var height: Int = 0
    var weight: Int = 0
    var job: String? = null
    var intro: String? = null
    var relationship: String? = null
    var tags: String? = null
    var region: String? = null
    /**
     * Non-null, so the flag lookups lowercase it directly; Locale.ROOT keeps "IN" as "in" whatever
     * the device language, giving icon_counties_in or icon_counties_rectangle_in.
     */
    var country: String = ""
    var videoIntro: String? = null
    var videoCallPrice: Int = 0
    var isVip: Boolean = false
    var vipLevel: Int = 0
    var vipType: Int = 0
    var level: Int = 0
    var charmLevel: Int = 0
    var wealthLevel: Int = 0
    var role: Int = 0
    var active: Int = 0
    var inCall: Int = 0
    var liked: Int = 0
    var relationStatus: Int = 0
    var fansCount: Int = 0

    /** The round flag drawable of the user's country, or 0 when there is none. */
    open fun getRegionIv(context: Context): Int =
        context.resources.getIdentifier("icon_counties_" + country.lowercase(Locale.ROOT), "drawable", context.packageName)

    /** The rectangular flag drawable of the user's country, or 0 when there is none. */
    open fun getRectRegionIv(context: Context): Int =
        context.resources.getIdentifier("icon_counties_rectangle_" + country.lowercase(Locale.ROOT), "drawable", context.packageName)
}
