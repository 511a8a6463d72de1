/*
 * Fetches the device location through CommonRepository and, when a coordinate arrives, uploads
 * longitude and latitude, showing one toast on success and another on any failure. Both requests
 * run in one coroutine, so the upload waits for the fetch.
 */
package com.alsavik.app.mvvm.vm

import app.alsavik.alsavik.R
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvvm.repository.CommonRepository
import com.example.common.base.mvvm.BaseViewModel

class ChatVM : BaseViewModel() {
    private val commonRepository by lazy { CommonRepository.getInstance() }
    
    // 获取定位后上传经纬度
    fun updateLocation() {
        launch {
            showLoading()
            
            val res = request {
                commonRepository.getLocation()
            }
            // The fetch result is read with isSuccessful and body(), while the upload result is
            // checked with isSuccess.
            val body = res.body()
            
            // A non-null coordinate implies a non-null body, which lets body be used without ?.
            // inside this branch.
            if (res.isSuccessful && (body?.longitude != null || body?.latitude != null)) {
                val result = request {
                    commonRepository.updateLocation(
                        body.longitude,
                        body.latitude
                    )
                }
                
                if (result.isSuccess) {
                    ToastUtils.showShort(R.string.a3z)
                } else {
                    ToastUtils.showShort(R.string.a6k)
                }
            } else {
                // A failed fetch shows the same string as a failed upload.
                ToastUtils.showShort(R.string.a6k)
            }
            // Runs after every branch, closing the indicator opened at the start.
            hideLoading()
        }
    }
}
