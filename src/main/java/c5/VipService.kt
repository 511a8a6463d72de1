/*
 * Declares the Retrofit calls for VIP and SVIP: price and product lists, the config, buying
 * through a chosen channel, the SVIP channel list for an amount, and Play orders. The three
 * createOrder overloads differ only in their parameter types. A caller picks the endpoint by what
 * it passes: one String, two Strings, or a String with a Long and an Int.
 */
package c5

import com.alsavik.app.entity.CreateOrderEntity
import com.alsavik.app.entity.VipConfigEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** VIP and SVIP prices, purchases and Play orders. */
interface VipService {

    @GET("vip/priceList")
    suspend fun getPrice(): DataResponse<RechargeBean.DataBean>

    /**
     * Retrofit leaves a form field out when its value is null, so a null trace or googleId is not
     * sent at all. deeplink is always sent, as true or false.
     */
    @FormUrlEncoded
    @POST("vip/buy")
    suspend fun buy(
        @Field("priceId") priceId: String,
        @Field("channelId") channelId: String,
        @Field("trace") trace: String?,
        @Field("deeplink") deeplink: Boolean,
        @Field("googleId") googleId: String?,
    ): DataResponse<PayBean.DataBeanX>

    @GET("vip/config")
    suspend fun getConfig(): DataResponse<VipConfigEntity>

    @FormUrlEncoded
    @POST("svip/buy")
    suspend fun svipBuy(
        @Field("priceId") priceId: String,
        @Field("channelId") channelId: String,
        @Field("trace") trace: String?,
        @Field("deeplink") deeplink: Boolean,
        @Field("googleId") googleId: String?,
    ): DataResponse<PayBean.DataBeanX>

    /**
     * Money and months go as text query values, so the caller formats them before the call.
     */
    @GET("svip/payList")
    suspend fun svipPayList(
        @Query("money") money: String,
        @Query("vipMonths") vipMonths: String,
    ): DataResponse<ListResponse<RechargeBean.ChannelBean>>

    @GET("svip/productList")
    suspend fun getProductList(): DataResponse<RechargeBean.DataBean>

    /** A Play order for a VIP product. */
    @FormUrlEncoded
    @POST("vip/google/order")
    suspend fun createOrder(@Field("productId") productId: String): DataResponse<CreateOrderEntity>

    /** A Play order for an SVIP price. */
    @FormUrlEncoded
    @POST("svip/google/order")
    suspend fun createOrder(
        @Field("priceId") priceId: String,
        @Field("productId") productId: String,
    ): DataResponse<CreateOrderEntity>

    /** A Play order for a VIP price, with the special-offer price when there is one. */
    @FormUrlEncoded
    @POST("vip/google/priceOrder")
    suspend fun createOrder(
        @Field("productId") productId: String,
        @Field("priceId") priceId: Long,
        @Field("specialPriceId") specialPriceId: Int,
    ): DataResponse<CreateOrderEntity>
}
