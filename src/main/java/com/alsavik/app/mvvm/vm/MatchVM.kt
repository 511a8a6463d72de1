/*
 * Fetches match configuration, starts pairing and cancels pairing, and publishes each result
 * through LiveData for observers. Each call launches a coroutine, wraps the repository call in
 * request, and reads isSuccess, data or msg from the response.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.MatchConfigEntity
import com.alsavik.app.entity.MatchEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvvm.repository.MatchRepository
import com.example.common.base.mvvm.BaseVM

class MatchVM : BaseVM() {

    private val mMatchRepository by lazy { MatchRepository() }

    val configLiveData = MutableLiveData<MatchConfigEntity>()

    /**
     * 配置
     */
    fun getConfig() {
        launch {
            val throwable = request { mMatchRepository.getConfig() }
            // On failure configLiveData is left unchanged, so observers keep any earlier value and
            // see no error.
            if (!throwable.isSuccess) {
                return@launch
            }
            configLiveData.value = throwable.data
        }
    }

    /**
     * 配对
     */
    val matchLiveData = MutableLiveData<DataResponse<MatchEntity>>()

    fun start(type: Int, isProgress: Boolean = true) {
        if (isProgress) {
            showLoading()
        }
        launch {
            val throwable = request {
                // The hardware codec flags are read from the application at request time and sent
                // with the match type.
                val encoderHwSupported = MyApplication.getInstance().encoderISupported
                val decodeHwSupported = MyApplication.getInstance().decoderISupported
                mMatchRepository.start(type, encoderHwSupported, decodeHwSupported)
            }
            // Hides the loading indicator only if start showed it, so show and hide stay paired.
            if (isProgress) {
                hideLoading()
            }
            // Posts the whole response, failed or not, so observers must check isSuccess
            // themselves.
            matchLiveData.value = throwable
        }
    }

    /**
     * 取消配对
     */
    val stopLiveData = MutableLiveData<Boolean>()

    fun stop() {
        showLoading()
        launch {
            val throwable = request { mMatchRepository.stop() }
            hideLoading()
            // Observers get true on success; on failure they get false and the response message is
            // shown as a toast.
            if (throwable.isSuccess) {
                stopLiveData.value = true
            } else {
                stopLiveData.value = false
                ToastUtils.showShort(throwable.msg)
            }
        }
    }
}
