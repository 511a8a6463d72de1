/*
 * Deletes the user's account through UserRepository in a coroutine, showing the loading indicator
 * until the request returns.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class DeleteAccountVM : BaseViewModel() {
    private val mUserRepository by lazy { UserRepository() }
    /**
     * Starts false and is only ever set to true, after a successful delete; a failure leaves it
     * unchanged and shows the response message as a toast instead.
     */
    val deleteResult = MutableLiveData(false)

    fun deleteAccount() {
        showLoading()
        launch {
            val response = request { mUserRepository.deleteAccount() }
            if (response.isSuccess) {
                deleteResult.value = true
            } else {
                ToastUtils.showShort(response.msg)
            }
            hideLoading()
        }
    }
}
