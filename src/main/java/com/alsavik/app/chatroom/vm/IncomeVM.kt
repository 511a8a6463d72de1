/*
 * Loads a user's exchange and withdrawal configurations, wallet and paged history, and submits
 * exchange or withdrawal orders through one lazily created repository. getConfig stores each
 * configuration's configId in private fields that exchange and withdraw need. Until those ids are
 * non-null, both submit methods return without doing anything. The UI sets selectedExchangePrice
 * or selectedWithdrawPrice before submitting. Every result is published through LiveData for
 * observers.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatroomIncomeRepository
import com.alsavik.app.chatroom.entity.ExchangeListEntity
import com.alsavik.app.chatroom.entity.ExchangePriceEntity
import com.alsavik.app.chatroom.entity.WalletEntity
import com.alsavik.app.chatroom.entity.WithdrawPriceEntity
import com.alsavik.app.chatroom.entity.WithdrawalListEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.util.IdGenerator as RandomNumber
import com.example.common.base.mvvm.BaseViewModel

class IncomeVM : BaseViewModel() {

    /**
     * 提现配置ID
     */
    private var withdrawConfigId: Long? = null

    /**
     * 兑换配置ID
     */
    private var exchangeConfigId: Long? = null

    /**
     * 提现价格列表
     */
    val withdrawPriceLiveData = MutableLiveData<DataResponse<WithdrawPriceEntity>>()

    /**
     * 兑换价格列表
     */
    val exchangePriceLiveData = MutableLiveData<DataResponse<ExchangePriceEntity>>()

    /**
     * 提现价格实体
     */
    var selectedWithdrawPrice: WithdrawPriceEntity.PriceEntity? = null

    /**
     * 兑换价格实体
     */
    var selectedExchangePrice: ExchangePriceEntity.PriceEntity? = null

    /**
     * 提现结果
     */
    val withdrawResultLiveData = MutableLiveData<DataResponse<WithdrawPriceEntity.PriceEntity>>()

    /**
     * 兑换结果
     */
    val exchangeResultLiveData = MutableLiveData<DataResponse<ExchangePriceEntity.PriceEntity>>()

    /**
     * 钱包
     */
    val walletLiveData = MutableLiveData<WalletEntity>()

    /**
     * 兑换记录
     */
    val exchangeHistoryLiveData = MutableLiveData<DataResponse<ListResponse<ExchangeListEntity>>>()

    /**
     * 提现记录
     */
    val withdrawalHistoryLiveData =
        MutableLiveData<DataResponse<ListResponse<WithdrawalListEntity>>>()

    /**
     * Created on first use by any of the methods below and then shared by all of them.
     */
    private val incomeRepository by lazy {
        ChatroomIncomeRepository()
    }

    /**
     * The two requests run one after the other in one coroutine, exchange first. If a response
     * carries no data, its config id becomes null, which makes the matching submit method a no-op.
     */
    fun getConfig(userId: Long? = null) {
        showLoading()
        launch {
            //兑换配置
            val exchangeResponse = request {
                incomeRepository.getExchangeConfig(userId)
            }
            exchangeConfigId = exchangeResponse.data?.configId

            //提现配置
            val withdrawResponse = request {
                incomeRepository.getWithdrawConfig(userId)
            }
            withdrawConfigId = withdrawResponse.data?.configId

            // Both price LiveData are set only after both requests finish, withdraw before
            // exchange, so observers get the two lists together.
            withdrawPriceLiveData.value = withdrawResponse
            exchangePriceLiveData.value = exchangeResponse
            hideLoading()
        }
    }

    /**
     * Only a successful response updates walletLiveData, so a failure leaves the last wallet
     * shown.
     */
    fun getWallet(userId: Long? = null) {
        launch {
            val response = request {
                incomeRepository.getWallet(userId)
            }
            if (response.isSuccess) {
                walletLiveData.value = response.data
            }
        }
    }

    /**
     * 兑换金币
     */
    fun exchange() {
        // Both checks need getConfig to have finished and the UI to have picked a price with an
        // id; otherwise nothing is sent and loading is never shown.
        if (exchangeConfigId == null) {
            return
        }
        if (selectedExchangePrice?.id == null) {
            return
        }
        showLoading()
        launch {
            // The order id is built inside the request block, so each call gets a fresh one. If
            // the generator throws, the current time in milliseconds, as a string, is used
            // instead.
            val exchangeResponse = request {
                // 订单号，生成失败时退回当前时间戳
                val orderId = try {
                    "" + RandomNumber(1L, 1L).nextId()
                } catch (e: Exception) {
                    "" + System.currentTimeMillis()
                }
                incomeRepository.exchange(
                    null,
                    configId = exchangeConfigId!!,
                    standardId = selectedExchangePrice!!.id!!,
                    orderId = orderId
                )
            }
            // The result pairs the server's code and message with selectedExchangePrice, not with
            // the response body. The selection is read when the response arrives, so a change made
            // in the meantime is the one reported.
            exchangeResultLiveData.value = DataResponse(
                exchangeResponse.code,
                exchangeResponse.msg,
                selectedExchangePrice
            )
            hideLoading()
        }
    }

    /**
     * 申请提现
     */
    fun withdraw() {
        // Same preconditions as exchange, using the withdrawal config id and
        // selectedWithdrawPrice.
        if (withdrawConfigId == null) {
            return
        }
        if (selectedWithdrawPrice?.id == null) {
            return
        }
        showLoading()
        launch {
            // The order id is produced the same way as in exchange, with the time in milliseconds
            // as the fallback.
            val withdrawResponse = request {
                // 订单号，生成失败时退回当前时间戳
                val orderId = try {
                    "" + RandomNumber(1L, 1L).nextId()
                } catch (e: Exception) {
                    "" + System.currentTimeMillis()
                }
                incomeRepository.withdraw(
                    null,
                    configId = withdrawConfigId!!,
                    standardId = selectedWithdrawPrice?.id!!,
                    orderId = orderId
                )
            }
            // As in exchange, the server's code and message are paired with the currently selected
            // withdrawal price.
            withdrawResultLiveData.value = DataResponse(
                withdrawResponse.code,
                withdrawResponse.msg,
                selectedWithdrawPrice
            )
            hideLoading()
        }
    }

    /**
     * 获取历史兑换列表
     *
     * @param userId 用户ID
     * @param offset 偏移量
     * @param limit 每页数量
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    fun getExchangeHistory(
        userId: Long? = null,
        offset: Int?,
        limit: Int? = 20,
        startDate: String,
        endDate: String
    ) {
        // offset and limit go to the repository unchanged, with limit defaulting to 20. Only a
        // successful page replaces exchangeHistoryLiveData, so a failed load keeps the previous
        // list.
        launch {
            val response = request {
                incomeRepository.getExchangeHistory(userId, offset, limit, startDate, endDate)
            }
            if (response.isSuccess) {
                exchangeHistoryLiveData.value = response
            }
        }
    }

    /**
     * 获取提现历史列表
     *
     * @param userId 用户ID
     * @param offset 偏移量
     * @param limit 每页数量
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    fun getWithdrawalHistory(
        userId: Long? = null,
        offset: Int?,
        limit: Int? = 20,
        startDate: String,
        endDate: String
    ) {
        // Works like getExchangeHistory, but for withdrawals, and publishes to
        // withdrawalHistoryLiveData only on success.
        launch {
            val response = request {
                incomeRepository.getWithdrawalHistory(userId, offset, limit, startDate, endDate)
            }
            if (response.isSuccess) {
                withdrawalHistoryLiveData.value = response
            }
        }
    }
}
