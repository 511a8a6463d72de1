/*
 * Describes a created payment: its id, type, channel and sub-channel names, and a nested payInfo
 * for that channel.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A payment the server created for an order: how it is paid (type "app" or "h5") and where. */
class PayBean : BaseBean() {
    var data: DataBeanX? = null

    class DataBeanX : Serializable {
        var paymentId: Long = 0
        var type: String? = null
        var channelName: String? = null
        var subChannelName: String? = null
        /**
         * The inner data holds payInfo, so a reply reads data.data.payInfo, with both levels
         * nullable.
         */
        var data: DataBean? = null
    }

    class DataBean : Serializable {
        var payInfo: String? = null
    }

    /**
     * Both names must match, ignoring case: "Google" with "WEB" gives true, while a null name
     * never matches because String?.equals is false for null against a text.
     */
    companion object {
        /** Whether a channel is Google's web checkout (paid in a browser instead of in-app billing). */
        @JvmStatic
        fun matchGoogleWebPay(channelName: String?, subChannelName: String?): Boolean =
            channelName.equals("google", ignoreCase = true) && subChannelName.equals("web", ignoreCase = true)
    }
}
