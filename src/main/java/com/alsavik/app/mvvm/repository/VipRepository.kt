/*
 * Wraps the VIP and SVIP endpoints of VipService as suspend calls. Each method runs one service
 * call inside the inherited request block and returns whatever that block produces. Both purchase
 * methods add the advertising ID before calling the service.
 */
package com.alsavik.app.mvvm.repository

import c5.VipService
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.util.GoogleAdIdUtils

/**
 * desc   : VIP会员
 */
class VipRepository : RetrofitRepository() {

    /**
     * The lazy delegate builds the service on first access and reuses that one instance for all
     * later calls.
     */
    private val mVipService by lazy {
        createService(VipService::class.java)
    }

    /**
     * 获取VIP价格详情
     */
    suspend fun getPrice() = request {
        mVipService.getPrice()
    }

    /**
     * 购买VIP
     */
    suspend fun buy(
        priceId: String,
        channelId: String,
        trace: String?,
        deeplink: Boolean
    ) = request {
        // The ID is read on every purchase, inside request, so the lookup runs in the same suspend
        // call as the purchase.
        val googleId = GoogleAdIdUtils.getGoogleId()
        mVipService.buy(priceId, channelId, trace, deeplink, googleId)
    }

    /**
     * 获取VIP配置
     */
    suspend fun getConfig() = request {
        mVipService.getConfig()
    }

    /**
     * svip充值
     */
    suspend fun svipBuy(
        priceId: String,
        channelId: String,
        trace: String?,
        deeplink: Boolean
    ) = request {
        // Same ID lookup as buy; only the endpoint differs.
        val googleId = GoogleAdIdUtils.getGoogleId()
        mVipService.svipBuy(priceId, channelId, trace, deeplink, googleId)
    }

    /**
     * svip支付渠道列表
     */
    suspend fun svipPayList(money: String, vipMonths: String) = request {
        // money and vipMonths are passed through unchanged as strings.
        mVipService.svipPayList(money, vipMonths)
    }

    /**
     * 商品列表
     */
    suspend fun getProductList() = request {
        mVipService.getProductList()
    }

}
