/*
 * Wraps the coin seller service for callers. The service is created once, on first use, and each
 * suspend method runs its call through request to get a DataResponse. transfer packs amount,
 * toUserId and orderId into a string-keyed map that is passed to the service.
 */
package com.alsavik.app.chatroom

import com.alsavik.app.chatroom.entity.CoinSellerListEntity
import com.alsavik.app.chatroom.entity.TransferResponseResponseEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvvm.repository.RetrofitRepository

class CoinSellerRepository : RetrofitRepository() {
    private val coinSellerService by lazy {
        createService(CoinSellerService::class.java)
    }

    suspend fun getCoinSellerList(): DataResponse<ListResponse<CoinSellerListEntity>> {
        return request {
            coinSellerService.coinSellerList()
        }
    }

    suspend fun transfer(amount: Long, toUserId: Long, orderId: String): DataResponse<TransferResponseResponseEntity> {
        return request {
            val map = hashMapOf<String, Any>().apply {
                put("amount", amount)
                put("toUserId", toUserId)
                put("orderId", orderId)
            }
            coinSellerService.transfer(map)
        }
    }
}
