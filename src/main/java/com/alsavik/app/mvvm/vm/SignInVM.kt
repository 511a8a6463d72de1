package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.mvp.bean.SignInAwardBean
import com.alsavik.app.mvp.bean.SignInConfigBean
import com.alsavik.app.mvvm.repository.SignInRepository
import com.example.common.base.mvvm.BaseViewModel

/**
 * 每日签到: the round's config and the award of a sign-in.
 */
class SignInVM : BaseViewModel() {

    private val signInRepository by lazy { SignInRepository() }

    private val signInConfig = MutableLiveData<SignInConfigBean.DataBean?>()
    private val signInAward = MutableLiveData<SignInAwardBean.DataBean?>()

    fun getSignInConfig(): MutableLiveData<SignInConfigBean.DataBean?> = signInConfig

    fun getSignInAward(): MutableLiveData<SignInAwardBean.DataBean?> = signInAward

    fun loadData() {
        launch {
            showLoading()
            val response = request { signInRepository.getConfig() }
            if (response.isSuccess) {
                signInConfig.value = response.data
            }
            hideLoading()
        }
    }

    fun signIn() {
        launch {
            showLoading()
            val response = request { signInRepository.signIn() }
            if (response.isSuccess) {
                signInAward.value = response.data
            }
            hideLoading()
        }
    }
}
