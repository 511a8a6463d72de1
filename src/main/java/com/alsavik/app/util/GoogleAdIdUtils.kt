package com.alsavik.app.util

import com.alsavik.app.mvp.application.MyApplication
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.LocalCacheUtils

object GoogleAdIdUtils {

    // Uses the cached OAID if present, otherwise queries the advertising ID off the main thread.
    suspend fun getGoogleId(): String {
        val oaidCache = LocalCacheUtils.getString("oaid")
        val oaid = if (oaidCache.isNullOrEmpty()) {
            // The advertising ID lookup blocks, so it runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getInstance())
                    if (adInfo.id.isNullOrEmpty()) "" else adInfo.id
                } catch (e: Exception) {
                    ""
                }
            }
        } else {
            oaidCache
        }
        // Logs the resolved ID, even when it is empty.
        LogHelper.d("GoogleAdIdUtils", "GoogleAdId:$oaid")
        return oaid
    }

}
