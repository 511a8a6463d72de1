/*
 * Holds two optional coin-seller users.
 */
package com.alsavik.app.chatroom.entity

import android.content.Context

import com.alsavik.app.mvp.bean.UserBean

import java.util.Locale

class CoinSellerListEntity {
    val currencyTraderUser: CoinSeller? = null
    val miniUser: CoinSeller? = null


    class CoinSeller : UserBean() {
        /**
         * Looks up the drawable icon_counties_square_ plus the lowercased country by name;
         * getIdentifier returns 0 when none matches.
         */
        override fun getRegionIv(context: Context): Int {
            return context.resources.getIdentifier("icon_counties_square_" + this.country.lowercase(Locale.ROOT), "drawable", context.packageName)
        }
    }
}
