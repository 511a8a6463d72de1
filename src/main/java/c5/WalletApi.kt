/*
 * Declares the Retrofit calls for the wallet and payments: gold prices, pay channels, recharge,
 * payment status, the wallet and its paged records, pay logs, and Play buy, order and consume. A
 * Play purchase spans several of these calls, and the order between them is left to the callers.
 */
package c5

import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.PayLogParams
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Wallet, gold recharge and Play purchases (ApiPaths "wallet...", "pay..."). */
interface WalletApi {

    @GET("wallet/gold/priceList")
    suspend fun getProductList(): DataResponse<RechargeBean.DataBean>

    @GET("pay/channelList")
    suspend fun getPayList(
        @Query("money") money: String,
        @Query("scene") scene: String,
    ): DataResponse<ListResponse<RechargeBean.ChannelBean>>

    @GET("pay/status")
    suspend fun getPayStatus(@Query("paymentId") paymentId: String): DataResponse<PayStatusBean.DataBean>

    /**
     * The recharge form is built from every map entry. Retrofit rejects a null key or value in a
     * FieldMap, so every entry must be set.
     */
    @FormUrlEncoded
    @POST("pay/recharge")
    suspend fun recharge(@FieldMap params: HashMap<String, Any>): DataResponse<PayBean.DataBeanX>

    @GET("wallet/recordList")
    suspend fun recordList(@Query("offset") offset: Int): DataResponse<WalletDetailBean.DataBean>

    @GET("wallet")
    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean>

    /**
     * Not form-encoded: the PayLogParams object goes through the converter as the request body.
     */
    @POST("pay/log")
    suspend fun uploadPayLog(@Body params: PayLogParams): BaseResponse

    @FormUrlEncoded
    @POST("pay/google/buy")
    suspend fun googlePay(@Field("token") token: String, @Field("productId") productId: String): BaseResponse

    @FormUrlEncoded
    @POST("pay/google/order")
    suspend fun createOrder(
        @Field("productId") productId: String,
        @Field("priceId") priceId: Long,
        @Field("specialPriceId") specialPriceId: Int,
    ): DataResponse<CreateOrderEntity>

    /**
     * Sends the purchase token under the field name purchaseToken, unlike googlePay, which names
     * its field token.
     */
    @FormUrlEncoded
    @POST("pay/google/consume")
    suspend fun consumePurchase(
        @Field("purchaseToken") purchaseToken: String,
        @Field("productId") productId: String,
    ): BaseResponse
}
