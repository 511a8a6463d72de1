/*
 * Loads a user's profile and handles follow, unfollow and blacklist actions, publishing the
 * results through MutableLiveData fields. Each action runs in launch and wraps a UserRepository
 * call in request. The loading indicator is shown on construction and by follow and addBlacklist,
 * and is hidden when their work ends. getData hides it once the user info request returns, before
 * it fetches images and gifts.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.entity.NewUserInfoEntity
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.mvp.bean.AlbumBean
import com.alsavik.app.mvp.bean.PersonalGiftBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class PersonalInfoVM : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }

    val pageLiveData by lazy { MutableLiveData<NewUserInfoEntity>() }
    val postImageListLiveData by lazy { MutableLiveData<AlbumBean.DataBean>() }
    val giftListLiveData by lazy { MutableLiveData<PersonalGiftBean.Data>() }
    val followLiveData by lazy { MutableLiveData<BaseResponse>() }
    val unfollowLiveData by lazy { MutableLiveData<BaseResponse>() }

    init {
        showLoading()
    }

    /**
     * isFollow picks the target: true sets followLiveData and false sets unfollowLiveData, so each
     * observer sees only its own action.
     */
    fun follow(isFollow: Boolean, targetId: String) {
        showLoading()
        launch {
            val response =
                request { userRepository.follow(isFollow, targetId) }
            if (isFollow) {
                followLiveData.value = response
            } else {
                unfollowLiveData.value = response
            }
            // Hides the loading after both follow and unfollow, whatever the response says.
            hideLoading()
        }
    }

    fun getData(userId: String) {
        launch {
            val result1 = request { userRepository.getUserInfo(userId) }

            // Page data is published only on success, but both branches hide the loading.
            if (result1.isSuccess) {
                pageLiveData.value = result1.data
                hideLoading()
            } else {
                hideLoading()
            }


            // Images and gifts are requested one after another, after the user info step, whether
            // or not that step succeeded.
            val result2 = request { userRepository.getPostImageList(userId) }
            val result3 = request { userRepository.getGiftList(userId) }
            // Published without checking isSuccess.
            postImageListLiveData.value = result2.data
            try {
                giftListLiveData.value = result3.data
            } catch (e: Exception) {
                // failures while publishing the gift list are ignored
            }


        }
    }

    fun addBlacklist(targetId: String) {
        showLoading()
        launch {
            val result =
                request { userRepository.addBlacklist(targetId) }
            // The loading is hidden before the toast, even when the blacklist request fails.
            hideLoading()
            ToastUtils.showShort(result.msg)
        }
    }

}
