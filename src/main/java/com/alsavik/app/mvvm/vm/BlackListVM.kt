/*
 * Backs a blocked-users screen: getBlackList loads one page by offset into blackListData, and
 * removeBlackList deletes one entry on the server and reports the given list position through
 * removedPosition so the UI can drop just that row. The loading indicator opens at construction
 * and is closed by the first load.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.mvp.bean.BlackListBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class BlackListVM : BaseViewModel() {
    private val mUserRepository: UserRepository by lazy { UserRepository() }

    /**
     * Holds the whole response of the latest successful load; failed loads leave it unchanged.
     */
    val blackListData = MutableLiveData<DataResponse<BlackListBean.DataBean>>()
    val removedPosition = MutableLiveData<Int>()

    init {
        // getBlackList never calls showLoading, so it relies on this call and must run once to
        // dismiss the indicator.
        showLoading()
    }

    // 获取黑名单列表
    fun getBlackList(offset: Int) {
        launch {
            val res = request { mUserRepository.getBlackList(offset) }
            if (res.isSuccess) {
                blackListData.value = res
                hideLoading()
            } else {
                // A failed load only dismisses loading; no message is shown.
                hideLoading()
            }
        }
    }

    // 移除黑名单
    fun removeBlackList(targetId: String, position: Int) {
        showLoading()
        launch {
            val res = request { mUserRepository.removeBlacklist(targetId) }
            if (res.isSuccess) {
                // 移除成功，通知UI移除该项
                removedPosition.value = position
            } else {
                ToastUtils.showShort(res.msg)
            }
            // Reached after both branches, so the indicator closes whether or not the removal
            // succeeded.
            hideLoading()
        }
    }
}
