/*
 * Backs a video call screen. Each public action launches a coroutine that calls CallRepository or
 * UserRepository through request and then either posts the response to a LiveData for the view to
 * observe or shows a toast. The repositories and the follow LiveData are created only on first
 * access.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvvm.repository.CallRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class VideoCallVM : BaseViewModel() {
    /**
     * Built on the first read of mCallRepository; every later read returns that same instance.
     */
    private val callRepositoryLazy = lazy { CallRepository() }
    val mCallRepository: CallRepository get() = callRepositoryLazy.value
    private val userRepositoryLazy = lazy { UserRepository() }
    val mUserRepository: UserRepository get() = userRepositoryLazy.value
    private val followLiveDataLazy = lazy { MutableLiveData<BaseResponse>() }
    val mFollowLiveData: MutableLiveData<BaseResponse> get() = followLiveDataLazy.value
    val userLiveData = MutableLiveData<UserBean>()
    val callDialLiveData = MutableLiveData<CallDialBean.DataBean>()
    val hangUpLiveData = MutableLiveData<DataResponse<CallHangUpBean.DataBean>>()
    /**
     * Starts as false instead of null, so observers get a value at once.
     */
    val toggleLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        initViewModel()
    }

    //举报
    fun report(callId: String) {
        showLoading()
        launch {
            val response = request {
                mCallRepository.report(callId)
            }
            // Success shows a fixed string resource; failure shows the message the response
            // carries.
            if (response.isSuccess) ToastUtils.showShort(R.string.a3z)
            else ToastUtils.showShort(response.msg)

        }
        hideLoading()
    }

    //关注
    fun follow(targetId: String) {
        showLoading()
        launch {
            val response = request {
                mUserRepository.follow(true, targetId)
            }
            // Both successful and failed responses are posted, so observers must check isSuccess
            // themselves.
            mFollowLiveData.value = response
            hideLoading()
        }
    }

    /**
     * 视频聊天挂断
     * [callId] 挂断接口需要的callId
     */
    fun hangUp(callId: String) {
        launch {
            val response = request {
                mCallRepository.hangUp(callId)
            }
            // Posts the response whatever its outcome, so the view decides how to handle a failed
            // hang-up.
            hangUpLiveData.value = response
        }
    }

    fun getCallDetail(toUserId: String, type: Int) {
        launch {
            val response = request {
                mCallRepository.getCallDetail(toUserId, type)
            }
            // On failure nothing is posted, so callDialLiveData keeps its previous value.
            if (response.isSuccess) {
                callDialLiveData.value = response.data
            }
        }
    }

}
