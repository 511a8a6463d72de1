/*
 * Fetches chatroom income data for a date range. Each method runs a repository call through
 * request inside launch and stores the returned DataResponse, failed or not, in its own
 * MutableLiveData, so observers must check the response themselves.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatroomIncomeRepository
import com.alsavik.app.chatroom.entity.FlowDetailsEntity
import com.alsavik.app.chatroom.entity.SoundWaveConfigEntity
import com.alsavik.app.entity.base.DataResponse
import com.example.common.base.mvvm.BaseViewModel

/**
 * Description  流水详情
 */
class FlowVM  : BaseViewModel() {

    private val incomeRepository: ChatroomIncomeRepository by lazy { ChatroomIncomeRepository() }

    val flowHistoryData = MutableLiveData<DataResponse<FlowDetailsEntity>>()
    val soundWaveConfigData = MutableLiveData<DataResponse<SoundWaveConfigEntity>>()

    /**
     * 获取音波配置
     */
    fun getSoundWaveConfig(userId:Long?=null ,offset: Int?, limit: Int?=20, startDate:String,endDate:String)= launch {
        // limit falls back to 20 only when it is omitted; an explicit null, like a null userId or
        // offset, is passed to the repository as is.
        val response = request { incomeRepository.getSoundWaveConfig(userId,offset, limit,startDate,endDate) }
        soundWaveConfigData.value = response
    }
    /**
     * 获取流水历史
     */
    fun getFlowHistory(userId:Long?=null ,offset:Int?,limit:Int?=20,startDate:String,endDate:String)= launch {
        val response = request { incomeRepository.getFlowHistory(userId,offset,limit,startDate,endDate) }
        flowHistoryData.value = response
    }
}
