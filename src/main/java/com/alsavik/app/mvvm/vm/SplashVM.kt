/*
 * Loads the current user and the system configuration through coroutine requests and publishes
 * each response to its own LiveData. The config path updates the application-wide snapshot
 * permission before posting, so observers of systemConfigLiveData see the response only after that
 * flag is set.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.base.common.base.BaseApplication
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.MyUserBean
import com.alsavik.app.mvp.bean.WelcomeSplashBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM

class SplashVM : BaseVM() {

    private val commonRepository by lazy { CommonRepository.getInstance() }

    private val mUserRepository by lazy { UserRepository() }


    val systemConfigLiveData: MutableLiveData<DataResponse<WelcomeSplashBean.DataBean>> =
        MutableLiveData()

    val userLiveData = MutableLiveData<DataResponse<MyUserBean.DataBean>>()

    fun loadUserInfo() {
        launch {
            val dataEntity = request { mUserRepository.getUser() }
            userLiveData.value = dataEntity
        }
    }


    fun loadSystemConfig() {
        launch {
            val dataEntity: DataResponse<WelcomeSplashBean.DataBean> = request { commonRepository.getSystemConfig() }
            val success = dataEntity.isSuccess
            // A failed response leaves the previous snapshot setting untouched but is still posted
            // below, so observers must check isSuccess.
            if (success) {
                // Snapshots stay allowed unless the config explicitly disables them
                BaseApplication.setAllowSnapshot(dataEntity.data?.allowSnapshot ?: true)
            }
            systemConfigLiveData.value = dataEntity
        }
    }

}
