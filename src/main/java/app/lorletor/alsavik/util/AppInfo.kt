package app.lorletor.alsavik.util

import appconfig.AppEntityManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils
import java.net.URLEncoder

object AppInfo {

    fun getChannelName(): String =
        MetaDataUtils.getMetaDataInApp("CHANNEL_NAME")

    fun getVersionName(): String =
        AppUtils.getAppVersionName()

    fun buildDeviceQuery(): String {
        val requestHeadEntity = AppEntityManager.instance.appEntity
        val appLocal = requestHeadEntity.appLocal
        // %d needs osVersion to be an integer type, or format throws
        // IllegalFormatConversionException.
        return String.format(
            "deviceId=%s&channel=%s&appVersion=%s&platform=1&bundleId=%s&osVersion=%d&lang=%s&region=%s&locale=%s",
            URLEncoder.encode(requestHeadEntity.registrationId, "UTF-8"),
            URLEncoder.encode(requestHeadEntity.channelName, "UTF-8"),
            requestHeadEntity.versionName,
            "app.alsavik.alsavik",
            requestHeadEntity.osVersion,
            appLocal.language,
            appLocal.iso3Country,
            appLocal.language
        )
    }

    fun getAuthHeaders(): Map<String, String> =
        HashMap<String, String>().apply {
            // The Bearer value carries no token here.
            put("Authorization", "Bearer ")
            put("Eve-Payload", buildDeviceQuery())
        }

    fun getVersionCode(): Int =
        AppUtils.getAppVersionCode()
}
