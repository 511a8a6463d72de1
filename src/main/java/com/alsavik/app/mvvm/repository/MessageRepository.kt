/*
 * Fetches the unread system-message summary through a MessageService that is created on first use
 * and passed through request.
 */
package com.alsavik.app.mvvm.repository

import service.MessageService
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MessageSystemBean

class MessageRepository : RetrofitRepository() {

    private val mMessageService by lazy { createService(MessageService::class.java) }


    /**
     * The caller receives only the DataBean part of MessageSystemBean.
     */
    suspend fun getSystemUnreadMessage(): DataResponse<MessageSystemBean.DataBean> = request {
        mMessageService.getSystemUnreadMessage()
    }

}
