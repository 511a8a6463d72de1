/*
 * Backs a messaging screen through four LiveData fields that observers read. Recent conversations
 * come from a NIM repository callback, and each non-empty page also starts a user-info fetch for
 * its contact ids. Call records, live-streaming users and the active list are loaded in coroutines
 * through launch and request from BaseViewModel. clearAllSessions wipes local messages, unpins
 * every pinned session and posts a refresh event on the bus.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.bus.LiveDataBus
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import com.alsavik.app.mvvm.repository.CallRepository
import com.alsavik.app.mvvm.repository.NIMRepository
import com.alsavik.app.mvvm.repository.UserRepository
import com.alsavik.app.mvvm.repository.VideoStreamRepository
import com.example.common.base.mvvm.BaseViewModel
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

class MessageVM : BaseViewModel() {
    private val mCallRepository by lazy { CallRepository() }
    private val mUserRepository by lazy { UserRepository() }
    private val mNIMRepository by lazy { NIMRepository.getInstance() }
    private val mVideoStreamRepository by lazy { VideoStreamRepository() }
    val callRecordLiveData = MutableLiveData<DataResponse<VideoCallRecordBean.Data>>()
    val activeData = MutableLiveData<MessageActiveBean.DataBean>()
    val recentContactsData = MutableLiveData<List<RecentContact>>()
    val liveStreamingLiveData = MutableLiveData<DataResponse<ListResponse<LiveStreamUserEntity>>>()

    /**
     * Pages backwards from contact by up to count entries, using QUERY_OLD. Null or empty results
     * are still published, so observers must handle both.
     */
    fun reloadRecent(contact: RecentContact?, count: Int) {
        mNIMRepository.queryRecentContacts(contact,
                QueryDirectionEnum.QUERY_OLD,
                count) {
            if (!it.isNullOrEmpty()) {
                //获取用户信息
                arrayListOf<String>().let { dst ->
                    it.forEach { e ->
                        dst.add(e.contactId)
                    }
                    mNIMRepository.fetchUserInfo(dst, {

                    })
                }
            }
            // Setting value directly is only valid on the main thread, so this relies on the
            // callback running there.
            recentContactsData.value = it
        }
    }

    /**
     * 清空所有会话
     */
    fun clearAllSessions() {
        mNIMRepository.clearMsgDatabase(true)
        // Observers receive null here, not an empty list, after a clear.
        recentContactsData.value = null
        //移除置顶
        mNIMRepository.queryStickTopSessions()?.forEach {
            mNIMRepository.removeStickTopSession(it.sessionId, it.sessionType, null)
        }
        // postValue works from any thread, and the "refresh_conversation" key lets other screens
        // reload.
        LiveDataBus.with("refresh_conversation").postValue(true)
    }

    fun getLiveStreamingList() {
        launch {
            liveStreamingLiveData.value = request {
                mVideoStreamRepository.getMessageOnlineList(4)
            }
        }
    }

    fun getCallRecord(offset: Int) {
        launch {
            // Every response is published, including failures, unlike activeData.
            callRecordLiveData.value = request {
                mCallRepository.getCallRecord(offset)
            }
        }
    }

    fun refreshActive() {
        launch {
            val dataResponse = request {
                mUserRepository.getActiveList()
            }
            // Failed responses leave activeData holding its previous value.
            if (dataResponse.isSuccess) {
                activeData.value = dataResponse.data
            }
        }
    }
}
