/*
 * Declares the Retrofit calls for a host's income: the wallet, sound-wave config, exchange and
 * withdrawal settings, the exchange and withdraw actions, and paged histories. Every query
 * parameter is nullable, and Retrofit leaves a null query value out of the URL. A caller can
 * therefore omit the userId, the paging or the date range. The two actions post a map body
 * instead.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.ExchangeListEntity
import com.alsavik.app.chatroom.entity.ExchangePriceEntity
import com.alsavik.app.chatroom.entity.FlowDetailsEntity
import com.alsavik.app.chatroom.entity.SoundWaveConfigEntity
import com.alsavik.app.chatroom.entity.WalletEntity
import com.alsavik.app.chatroom.entity.WithdrawPriceEntity
import com.alsavik.app.chatroom.entity.WithdrawalListEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A voice-room host's income: wallet, exchanges to gold and withdrawals. */
interface IncomeApi {

    @GET("chatroom/income/wallet")
    suspend fun getWallet(@Query("userId") userId: Long?): DataResponse<WalletEntity>

    /**
     * Takes the same five query values as the history calls: the user, the paging, and start and
     * end dates sent as text in the caller's format.
     */
    @GET("chatroom/income/soundWave")
    suspend fun getSoundWaveConfig(
        @Query("userId") userId: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): DataResponse<SoundWaveConfigEntity>

    @GET("chatroom/income/exchange/list")
    suspend fun getExchangeHistory(
        @Query("userId") userId: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): DataResponse<ListResponse<ExchangeListEntity>>

    @GET("chatroom/income/withdraw/list")
    suspend fun getWithdrawalHistory(
        @Query("userId") userId: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): DataResponse<ListResponse<WithdrawalListEntity>>

    /**
     * Returns only a BaseResponse, so success is read from its status and no new balance comes
     * back from this call.
     */
    @POST("chatroom/income/withdraw")
    suspend fun withdraw(@Body params: HashMap<String, Any?>): BaseResponse

    @GET("chatroom/income/withdraw/config")
    suspend fun getWithdrawConfig(@Query("userId") userId: Long?): DataResponse<WithdrawPriceEntity>

    @GET("chatroom/income/exchange/config")
    suspend fun getExchangeConfig(@Query("userId") userId: Long?): DataResponse<ExchangePriceEntity>

    @POST("chatroom/income/exchange")
    suspend fun exchange(@Body params: HashMap<String, Any?>): BaseResponse

    /**
     * Unlike the exchange and withdrawal lists, the flow history returns a FlowDetailsEntity
     * rather than a ListResponse.
     */
    @GET("chatroom/income/flow/list")
    suspend fun getFlowHistory(
        @Query("userId") userId: Long?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
    ): DataResponse<FlowDetailsEntity>
}
