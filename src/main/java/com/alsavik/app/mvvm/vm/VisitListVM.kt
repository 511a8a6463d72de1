/*
 * Fetches one page of the visit log at a given offset and posts the response to visitListLiveData.
 * The loading state starts at construction and is hidden after a response arrives.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.ViewedLogBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class VisitListVM : BaseViewModel() {

    private val mUserRepository by lazy { UserRepository() }

    val visitListLiveData = MutableLiveData<DataResponse<ViewedLogBean.DataBean>>()


    init {
        showLoading()
    }

    fun getVisitList(offset: Int) {
        launch {
            val result: DataResponse<ViewedLogBean.DataBean> = request {
                mUserRepository.getVisitList(offset)
            }
            visitListLiveData.value = result
            // Both branches hide the loading state, so a failed page still dismisses it.
            if (result.isSuccess) {
                hideLoading()
            } else {
                hideLoading()
            }

        }

    }


}
