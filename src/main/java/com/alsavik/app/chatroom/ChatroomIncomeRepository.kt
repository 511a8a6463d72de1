/*
 * Wraps each call of the IncomeApi service in a suspend function that passes it to the inherited
 * request helper and returns its typed response. Every method shares one service instance. The
 * history and sound-wave reads pass user id, offset, limit and date range through unchanged.
 * Withdraw and exchange pack their arguments into a map body instead.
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
import com.alsavik.app.mvvm.repository.RetrofitRepository

class ChatroomIncomeRepository: RetrofitRepository() {
    /**
     * Built on first use by any method, then reused for the life of this repository.
     */
    private val incomeService by lazy { createService(IncomeApi::class.java) }

    suspend fun getWallet(userId: Long?): DataResponse<WalletEntity> = request { incomeService.getWallet(userId) }

    /**
     * Nothing here checks that startDate comes before endDate or that limit is positive.
     */
    suspend fun getSoundWaveConfig(userId: Long?, offset: Int?, limit: Int?, startDate: String?, endDate: String?):
            DataResponse<SoundWaveConfigEntity> = request { incomeService.getSoundWaveConfig(userId, offset, limit, startDate, endDate) }

    suspend fun getExchangeHistory(userId: Long?, offset: Int?, limit: Int?, startDate: String?, endDate: String?):
            DataResponse<ListResponse<ExchangeListEntity>> = request { incomeService.getExchangeHistory(userId, offset, limit, startDate, endDate) }

    suspend fun getWithdrawalHistory(userId: Long?, offset: Int?, limit: Int?, startDate: String?, endDate: String?):
            DataResponse<ListResponse<WithdrawalListEntity>> = request { incomeService.getWithdrawalHistory(userId, offset, limit, startDate, endDate) }

    /**
     * The map always holds the four keys; userId and orderId may map to null.
     */
    suspend fun withdraw(userId: Long?, configId: Long, standardId: Long, orderId: String?): BaseResponse =
        request { incomeService.withdraw(hashMapOf("userId" to userId, "configId" to configId, "standardId" to standardId, "orderId" to orderId)) }

    suspend fun getWithdrawConfig(userId: Long?): DataResponse<WithdrawPriceEntity> = request { incomeService.getWithdrawConfig(userId) }

    suspend fun getExchangeConfig(userId: Long?): DataResponse<ExchangePriceEntity> = request { incomeService.getExchangeConfig(userId) }

    /**
     * Sends the same four-key map shape as withdraw.
     */
    suspend fun exchange(userId: Long?, configId: Long, standardId: Long, orderId: String?): BaseResponse =
        request { incomeService.exchange(hashMapOf("userId" to userId, "configId" to configId, "standardId" to standardId, "orderId" to orderId)) }

    /**
     * Unlike the exchange and withdrawal histories, this returns one FlowDetailsEntity rather than
     * a ListResponse.
     */
    suspend fun getFlowHistory(userId: Long?, offset: Int?, limit: Int?, startDate: String?, endDate: String?):
            DataResponse<FlowDetailsEntity> = request { incomeService.getFlowHistory(userId, offset, limit, startDate, endDate) }
}
