/*
 * Exposes each WalletApi endpoint (products, payment channels, payment status, recharge, records,
 * wallet, pay logs, token submission) as a suspend function that passes the call to the inherited
 * request helper. Every call reaches the service through the api property.
 */
package com.alsavik.app.mvvm.repository

import c5.WalletApi
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean

class WalletRepository : RetrofitRepository() {

    /**
     * Built by createService on the first read of api, then reused by every call; by lazy
     * synchronizes that first creation across threads by default.
     */
    private val walletService by lazy { createService(WalletApi::class.java) }

    suspend fun getProductList(): DataResponse<RechargeBean.DataBean> = request { api.getProductList() }

    suspend fun getPayList(
        money: String,
        scene: String
    ): DataResponse<ListResponse<RechargeBean.ChannelBean>> =
        request { api.getPayList(money, scene) }

    suspend fun getPayStatus(paymentId: String): DataResponse<PayStatusBean.DataBean> =
        request { api.getPayStatus(paymentId) }

    suspend fun recharge(params: HashMap<String, Any>): DataResponse<PayBean.DataBeanX> =
        request { api.recharge(params) }

    /**
     * The offset is passed through unchanged, so the caller chooses the paging position.
     */
    suspend fun recordList(offset: Int): DataResponse<WalletDetailBean.DataBean> =
        request { api.recordList(offset) }

    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean> =
        request { api.getWallet() }

    suspend fun uploadPayLog(params: PayLogParams): BaseResponse =
        request { api.uploadPayLog(params) }

    suspend fun googlePay(token: String, productId: String): BaseResponse =
        request { api.googlePay(token, productId) }

    /**
     * Reading this getter forces the lazy service to be created.
     */
    val api: WalletApi
        get() = walletService

}
