/*
 * Exposes gift and video-call feedback requests to observers: each public method runs one
 * CommonRepository call inside launch and request, then publishes the outcome to its own
 * MutableLiveData. Only the two feedback methods wrap their work in showLoading and hideLoading.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.VideoCallFeedbackAwardEntity
import com.alsavik.app.entity.VideoCallFeedbackEntity
import com.alsavik.app.entity.VideoGiftEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.GiftSendBackBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.example.common.base.mvvm.BaseVM

class CommonVM : BaseVM() {
    /**
     * The repository instance is fetched on first use of this property, not when the view model is
     * built.
     */
    val mCommonRepository by lazy { CommonRepository.getInstance() }

    val feedbackResult = MutableLiveData<DataResponse<VideoCallFeedbackEntity>>()
    val feedbackAwardResult = MutableLiveData<DataResponse<VideoCallFeedbackAwardEntity>>()
    /**
     * Holds the bare gift data rather than a DataResponse, so observers never see failure details
     * here.
     */
    val giftList = MutableLiveData<VideoGiftEntity>()
    val giftSendResult = MutableLiveData<DataResponse<GiftSendBackBean>>()

    /**
     * The whole response, failures included, goes to giftSendResult, with no loading indicator
     * shown.
     */
    fun sendGift(streamId: String, giftId: String, total: Int) {
        launch {
            val result = request {
                mCommonRepository.sendGift(streamId, giftId, total)
            }
            giftSendResult.value = result
        }
    }

    fun isShowVideoCallFeedback(callId: String) {
        showLoading()
        launch {
            val result = request {
                mCommonRepository.isShowVideoCallFeedback(callId)
            }
            feedbackResult.value = result
            hideLoading()
        }
    }

    fun submitVideoCallFeedback(callId: String, reason: Int) {
        showLoading()
        launch {
            val result = request {
                mCommonRepository.submitVideoCallFeedback(callId, reason)
            }
            feedbackAwardResult.value = result
            hideLoading()
        }
    }

    fun getGiftList() {
        launch {
            val result = request {
                mCommonRepository.getGiftList()
            }
            // On failure giftList keeps its previous value and observers get no update.
            if (result.isSuccess) {
                giftList.value = result.data
            }

        }
    }

}
