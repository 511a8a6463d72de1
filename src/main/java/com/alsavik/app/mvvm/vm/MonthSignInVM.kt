/*
 * Exposes the monthly sign-in actions: each call launches a coroutine from the base class, runs a
 * repository request through request, and posts the response to a LiveData for observers. Only
 * signIn shows a loading state around its request.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.MonthSignInConfigEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvvm.repository.MonthSignRepository
import com.example.common.base.mvvm.BaseViewModel

/**
 * 月签到
 */
class MonthSignInVM : BaseViewModel() {

    /**
     * Built on first access, so the repository exists only once a request runs.
     */
    private val monthSignInRepository: MonthSignRepository by lazy { MonthSignRepository() }
    val configResult: MutableLiveData<DataResponse<MonthSignInConfigEntity>> = MutableLiveData()
    val signInResult = MutableLiveData<BaseResponse>()

    fun getRepository(): MonthSignRepository {
        return monthSignInRepository
    }

    /**
     * 签到
     */
    fun signIn() {
        launch {
            showLoading()
            val result = request { getRepository().signIn() }
            signInResult.value = result
            // Loading is hidden only after the result has been posted to signInResult.
            hideLoading()
        }

    }

    /**
     * 获取配置
     */
    fun getConfig() {
        launch {
            val result = request { getRepository().getConfig() }
            configResult.value = result
        }
    }

}
