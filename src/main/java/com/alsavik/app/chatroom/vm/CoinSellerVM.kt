/*
 * Loads the coin seller list and sends coin transfers to a user through the repository, publishing
 * each result through LiveData. After a successful transfer that returns transfer data, it builds
 * a peer-to-peer custom IM message carrying that data and both users, adds push payload fields,
 * and sends it through the NIM message service. When the send succeeds, the message is posted on a
 * LiveData bus channel so an observer can insert it into the chat. A failed transfer shows the
 * server message as a toast and leaves transferResult unchanged.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.chatroom.CoinSellerRepository
import com.alsavik.app.chatroom.entity.CoinSellerListEntity
import com.alsavik.app.chatroom.entity.TransferResponseResponseEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UserBean
import com.example.common.base.mvvm.BaseViewModel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import app.notify.NotificationHelper
import callback.RequestCallback
import java.util.Collections

class CoinSellerVM : BaseViewModel() {

    /**
     * Created lazily, on the first load or transfer call.
     */
    private val repository: CoinSellerRepository by lazy { CoinSellerRepository() }

    val transferResult = MutableLiveData<BaseResponse>()
    val coinSellerList = MutableLiveData<DataResponse<ListResponse<CoinSellerListEntity>>>()

    fun loadCoinSellerList() {
        launch {
            val result = request {
                repository.getCoinSellerList()
            }
            // Assigned whether or not the request succeeded, so observers must check the response
            // themselves.
            coinSellerList.value = result
        }
    }

    /**
     * 转账
     */
    fun transfer(amount: Long, targetUser: UserBean, orderId: String) {
        // Shown before the coroutine starts and hidden at the end of both branches below.
        showLoading()
        launch {
            val result = request {
                repository.transfer(amount, targetUser.id, orderId)
            }
            if (result.isSuccess) {
                // The IM message goes out before transferResult is updated. If the response
                // carries no data, no message is sent, but transferResult is still set.
                sendTransferMessage(targetUser, result.data as TransferResponseResponseEntity?)
                transferResult.value = result
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideLoading()
        }
    }

    private fun sendTransferMessage(
        bean: UserBean,
        entity: TransferResponseResponseEntity?
    ) {
        // A null entity means no attachment is built and nothing is sent.
        if (entity !== null) {
            val attachment: GiftAttachment = GiftAttachment()
            val data: GiftAttachment.Data = GiftAttachment.Data()
            data.transferEntity = entity
            attachment.data = data
            attachment.data.toUser = bean
            attachment.data.fromUser = MyApplication.getCurrentUser()
            attachment.type = 104
            val message: IMMessage =
                MessageBuilder.createCustomMessage(bean.imUsername, SessionTypeEnum.P2P, attachment)

            // Declared as MutableMap but built as a HashMap, which the HashMap cast passed to
            // addFcmImage relies on.
            val pushPayload: MutableMap<String?, Any?> = HashMap<String?, Any?>(5)
            pushPayload["channel_id"] = "high_system"
            pushPayload["apsField"] = Collections.singletonMap<String, String>(
                "sound",
                "im_message.wav"
            )
            NotificationHelper.addFcmImage(pushPayload as HashMap<String, Any>, MyApplication.getCurrentUser().avatar)
            pushPayload["extra"] = Collections.singletonMap<String, Int>("notify_effect", 1)
            message.pushPayload = pushPayload
            message.env = "duoyop2p"
            NIMClient.getService(MsgService::class.java).sendMessage(message, false)
                .setCallback(SendMessageCallback(message))
        }
    }

    /**
     * Only onSuccess does anything beyond the parent class; failures and exceptions are handed to
     * super only.
     */
    class SendMessageCallback(private val message: IMMessage) : RequestCallback<Void?>() {

        override fun onSuccess(result: Void?) {
            super.onSuccess(result)
            // postValue is used here, so delivery does not depend on which thread the callback
            // runs on.
            LiveDataBus.with("insert_message_to_im").postValue(message)

        }

        override fun onFailed(code: Int) {
            super.onFailed(code)

        }

        override fun onException(exception: Throwable) {
            super.onException(exception)
        }

    }


}
