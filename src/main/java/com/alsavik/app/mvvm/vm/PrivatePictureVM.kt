/*
 * Loads a private picture, its config and unlock results through a lazily created repository and
 * publishes them as LiveData. Each call runs in a coroutine, with request wrapping the repository
 * call into a response checked for isSuccess. Config and picture change only on success, but
 * unlock posts every response.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.PrivatePictureBean
import com.alsavik.app.mvp.bean.PrivatePictureConfigBean
import com.alsavik.app.mvp.bean.PrivatePictureUnlockBean
import com.alsavik.app.mvvm.repository.PrivatePictureRepository
import com.example.common.base.mvvm.BaseViewModel

/**
 * Holds private-photo related state: the picture, its config and the unlock result.
 */
class PrivatePictureVM : BaseViewModel() {

    val picture = MutableLiveData<PrivatePictureBean?>()
    val config = MutableLiveData<PrivatePictureConfigBean?>()
    val unlockResult = MutableLiveData<DataResponse<PrivatePictureUnlockBean>?>()

    private val repository by lazy { PrivatePictureRepository() }

    fun loadConfig() {
        launch {
            val resp = request {
                repository.getConfig()
            }
            // A failed response, or a successful one without data, keeps the previous config.
            if (resp.isSuccess && resp.data != null) {
                config.value = resp.data
            }
        }
    }

    fun loadPrivatePicture(showProgressDialog: Boolean = false, userId: Long) {
        // The dialog is shown only when asked for, and hidden under the same flag after the
        // response.
        if (showProgressDialog) showLoading()
        launch {
            val resp = request {
                repository.getPrivatePicture(userId)
            }
            // A successful response with null data still clears picture to null.
            if (resp.isSuccess) {
                picture.value = resp.data
            }
            if (showProgressDialog) hideLoading()
        }
    }

    fun unlock(id: Long) {
        launch {
            showLoading()
            val resp = request {
                repository.unlock(id)
            }
            hideLoading()
            // Posted whether or not the call succeeded, so observers also see failures.
            unlockResult.value = resp
        }
    }

    /** 1 once the unlock succeeded (the picture is open), 0 while it stays locked. */
    fun pictureState(): LiveData<Int> = unlockResult.map { if (it?.isSuccess == true) 1 else 0 }
}
