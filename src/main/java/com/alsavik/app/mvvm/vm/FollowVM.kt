/*
 * Loads paged follow and fans lists from UserRepository and posts each raw response, success or
 * failure, to its own LiveData, so observers must check isSuccess themselves. Loading is shown
 * once in init and hidden when the first request finishes, so later page loads run with no
 * indicator.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyLikeBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class FollowVM : BaseViewModel() {

    private val mUserRepository by lazy { UserRepository() }
    /**
     * The view model keeps no paging state: the caller supplies each offset, and every response
     * replaces the previous value rather than being appended.
     */
    val followList = MutableLiveData<DataResponse<MyLikeBean.DataBean>>()
    val fansList = MutableLiveData<DataResponse<MyLikeBean.DataBean>>()

    /**
     * Shows the loading once when the view model is created, before any list request.
     */
    init {
        showLoading()
    }

    fun getFollowList(offset: Int) {
        launch {
            val response = request { mUserRepository.getFollowList(offset) }
            followList.value = response
            if (response.isSuccess) {
                hideLoading()
            } else {
                hideLoading()
            }
        }
    }

    fun getFansList(offset: Int) {
        launch {
            val response = request { mUserRepository.getFansList(offset) }
            fansList.value = response
            if (response.isSuccess) {
                hideLoading()
            } else {
                hideLoading()
            }
        }
    }
}
