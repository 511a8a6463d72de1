/*
 * Reads the app's own fields out of an IM user's extension and looks up IM user info. The
 * coin-seller and guild flags are plain ints compared with 1, and the flag lookup lowercases
 * country into a drawable name, so "BR" is looked up as icon_counties_br. getUserInfo answers from
 * the IM SDK's local cache when it can and otherwise fetches from the server; every outcome ends
 * in a call to success or to error.
 */
package com.alsavik.app.mvp.bean

import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.util.Locale

/**
 * What the app keeps in an IM user's extension (JSON): the user's country and whether they are a
 * coin seller (coinSeller 1) or belong to a guild (guild 1).
 */
class NimUserInfoExtend {
    var country: String = ""
    var coinSeller: Int = 0
    var guild: Int = 0

    /**
     * Only 1 counts; 0 or any other value means not a coin seller.
     */
    fun currencyTrader(): Boolean = coinSeller == 1

    /**
     * Only 1 counts; any other value means no guild.
     */
    fun isGuild(): Boolean = guild == 1

    /** The round flag drawable of the user's country, or 0 when there is none. */
    fun getRegionIv(context: Context): Int =
        context.resources.getIdentifier("icon_counties_" + country.lowercase(Locale.ROOT), "drawable", context.packageName)

    companion object {
        /**
         * The IM user info of userId: the cached one at once, else fetched from the IM server.
         * error gets the IM error code (-1 when none) and a message, if any.
         */
        fun getUserInfo(userId: String, success: (NimUserInfo) -> Unit, error: (Int, String?) -> Unit) {
            val service = NIMClient.getService(UserService::class.java)
            val cached = service.getUserInfo(userId)
            // A cached hit calls success at once on the caller's thread and returns, so no fetch
            // is started.
            if (cached != null) {
                success(cached)
                return
            }
            // The fetch answers later through the SDK callback, so success or error may run after
            // getUserInfo has returned.
            service.fetchUserInfo(listOf(userId)).setCallback(object : RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(param: List<NimUserInfo>?) {
                    // A null or empty list is treated as a failure and becomes error(-1, null);
                    // only the first entry is used.
                    val info = param?.firstOrNull()
                    if (info != null) success(info) else error(-1, null)
                }

                // The SDK's failure code is passed on unchanged, with no message.
                override fun onFailed(code: Int) {
                    error(code, null)
                }

                // Exceptions carry no code, so -1 is used with the exception's message, which may
                // itself be null.
                override fun onException(exception: Throwable?) {
                    error(-1, exception?.message)
                }
            })
        }
    }
}
