/*
 * Fetches the current user and sends update bodies through a lazily created UserRepository,
 * publishing results to LiveData. Loading is shown at construction and hidden after each request
 * returns.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class PrivacySettingVM : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    val userLiveData = MutableLiveData<MyUserBean.DataBean>()
    val updateResult = MutableLiveData<BaseResponse>()

    fun getUser() {
        launch {
            val response = request { userRepository.getUser() }
            // On failure userLiveData keeps its previous value and only the loading is hidden.
            if (response.isSuccess) {
                userLiveData.value = response.data
                hideLoading()
            } else {
                hideLoading()
            }
        }
    }

    fun updateUser(body: String) {
        showLoading()
        launch {
            val response = request { userRepository.updateUser(body) }
            // Set whether or not the update succeeded, so observers must check the response
            // themselves.
            updateResult.value = response
            hideLoading()
        }
    }

    init {
        // Only a later getUser or updateUser call hides this initial loading state.
        showLoading()
    }
}
