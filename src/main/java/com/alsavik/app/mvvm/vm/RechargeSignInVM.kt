/*
 * Fetches the recharge sign-in configuration and performs the sign-in through a lazily created
 * repository. Each successful response's data goes into its own LiveData for observers, and the
 * two calls are independent of each other.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.RechargeSignInConfigEntity
import com.alsavik.app.entity.RechargeSignInEntity
import com.alsavik.app.mvvm.repository.SignInRepository
import com.example.common.base.mvvm.BaseViewModel

class RechargeSignInVM : BaseViewModel() {

    private val mSignInRepository by lazy { SignInRepository() }

    val rechargeConfig = MutableLiveData<RechargeSignInConfigEntity>()
    val signInResult = MutableLiveData<RechargeSignInEntity>()

    fun loadData() {
        launch {
            val response = request { mSignInRepository.getRechargeConfig() }
            // A failed response writes nothing, so observers keep the previous value and see no
            // update.
            if (response.isSuccess) {
                rechargeConfig.value = response.data
            }
        }
    }

    fun signIn() {
        launch {
            val response = request { mSignInRepository.rechargeSignIn() }
            if (response.isSuccess) {
                signInResult.value = response.data
            }
        }
    }
}
