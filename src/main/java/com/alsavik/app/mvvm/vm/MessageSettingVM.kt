/*
 * Backs a notification settings screen. Loading starts at construction and clears once
 * getNotificationSetting's request returns; settingData is updated only on success. Each set
 * method sends one switch as a "field=boolean" body through updateNotificationSetting, which
 * publishes the response together with the caller's tag in updateResult.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.mvp.bean.MessageSettingBean
import com.alsavik.app.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseViewModel

class MessageSettingVM : BaseViewModel() {


    private val mUserRepository by lazy {
        UserRepository()
    }

    val settingData = MutableLiveData<MessageSettingBean.DataBean>()
    val updateResult = MutableLiveData<HashMap<String, Any>>()

    init {
        showLoading()
    }

    /**
     * The tag is never sent. It comes back under key_id so observers can tell which switch the
     * response belongs to. The response under key_data is not checked for success.
     */
    fun updateNotificationSetting(tag: Int, body: String) {
        showLoading()
        launch {
            val dataEntity =  request { mUserRepository.updateNotificationSetting(body) }
            val map = HashMap<String, Any>()
            map["key_id"] = tag
            map["key_data"] = dataEntity
            updateResult.value = map
            hideLoading()
        }
    }

    fun getNotificationSetting() {
        launch {
            val dataEntity = request { mUserRepository.getNotificationSetting() }
            // Loading is hidden on both branches. On failure settingData keeps its previous value.
            if (dataEntity.isSuccess) {
                settingData.value = dataEntity.data
                hideLoading()
            } else {
                hideLoading()
            }
        }
    }

    fun setPostLikeNotification(tag: Int, isNotice: Boolean) {

        // For example, isNotice true gives the body notifPostLike=true.
        updateNotificationSetting(tag, "notifPostLike=$isNotice")
    }

    fun setUserFollowNotification(tag:Int, isNotice: Boolean) {
        updateNotificationSetting(tag, "notifUserFollow=$isNotice")
    }

    fun setImMessageNotification(tag:Int, isNotice: Boolean) {
        updateNotificationSetting(tag, "notifImMessage=$isNotice")
    }

    fun setSystemMessageNotification(tag:Int, isNotice: Boolean) {
        updateNotificationSetting(tag, "notifSystemMessage=$isNotice")
    }

}
