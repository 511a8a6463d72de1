/*
 * price applies to other users and vipPrice to VIPs; a freeCouponCount above 0 means a free coupon
 * remains.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The user's free match coupons and the match price (for VIPs and others). */
class CouponFreeBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var freeCouponCount: Int = 0
        var price: Int = 0
        var vipPrice: Int = 0
    }
}
