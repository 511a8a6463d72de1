/*
 * Runs matching requests through MatchRepository in coroutines and posts their results to LiveData
 * for observers.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvvm.repository.MatchRepository
import com.example.common.base.mvvm.BaseVM

class MatchGuideVM : BaseVM() {
    private val matchRepository by lazy { MatchRepository() }

    val userList = MutableLiveData<List<UserBean>>()
    val matchResult = MutableLiveData<DataResponse<LiveStreamUserEntity>>()

    fun startRandomMatch() {
        launch {
            showLoading()
            // The loading indicator is shown before the request and hidden only after the response
            // has been posted.
            val response= request { matchRepository.startRandomMatch() }
            // The whole response is posted unchecked, failures included, so observers must inspect
            // isSuccess.
            matchResult.value=response
            hideLoading()
        }
    }

    fun getRandomUser() {
        launch {
            request { matchRepository.getRandomUser() }.let {
                // Unlike matchResult, userList changes only on success.
                if (it.isSuccess) {
                    userList.value = it.data?.list
                }
            }
        }
    }
}
