/*
 * Declares two Retrofit calls: the list of coin sellers, and a transfer that posts a map body and
 * returns a TransferResponseResponseEntity in its data.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.CoinSellerListEntity
import com.alsavik.app.chatroom.entity.TransferResponseResponseEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** Coin sellers and gold transfers to users. */
interface CoinSellerService {

    @GET("coinSeller/list")
    suspend fun coinSellerList(): DataResponse<ListResponse<CoinSellerListEntity>>

    @POST("coinSeller/transfer")
    suspend fun transfer(@Body params: HashMap<String, Any>): DataResponse<TransferResponseResponseEntity>
}
