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
    val activeListLiveData = MutableLiveData<MessageActiveBean.DataBean>()
    val recentContactsLiveData = MutableLiveData<List<RecentContact>>()
    val liveStreamingLiveData = MutableLiveData<DataResponse<ListResponse<LiveStreamUserEntity>>>()

    fun getRecentContactList(contact: RecentContact, count: Int) {
        // QUERY_OLD pages backwards from the given contact, returning at most count entries.
        mNIMRepository.queryRecentContacts2(contact,
                QueryDirectionEnum.QUERY_OLD,
                count) {
            if (!it.isNullOrEmpty()) {
                //获取用户信息
                arrayListOf<String>().let { dst ->
                    it.forEach { e ->
                        dst.add(e.contactId)
                    }
                    mNIMRepository.getUserInfoList(dst, {

                    })
                }
            }
            // Runs for null and empty results too, so observers also receive an empty or missing
            // page and must handle both.
            recentContactsLiveData.value = it
        }
    }

    /**
     * 清空所有会话
     */
    fun clearAllSessions() {
        mNIMRepository.clearMsgDatabase2(true)
        // Null rather than an empty list is published after clearing, so observers must treat null
        // as "no sessions".
        recentContactsLiveData.value = null
        //移除置顶
        mNIMRepository.queryStickTopSessions()?.forEach {
            mNIMRepository.removeStickTopSession2(it.sessionId, it.sessionType, null)
        }
        // postValue lets other screens refresh their conversation lists, even when called off the
        // main thread.
        LiveDataBus.with("refresh_conversation").postValue(true)
    }

    fun getLiveStreamingList() {
        launch {
            // The response is published whether or not it succeeded, so observers check its status
            // themselves.
            liveStreamingLiveData.value = request {
                mVideoStreamRepository.getMessageOnlineList(4)
            }
        }
    }

    fun getCallRecord(offset: Int) {
        launch {
            callRecordLiveData.value = request {
                mCallRepository.getCallRecord(offset)
            }
        }
    }

    fun getActiveList() {
        launch {
            val dataResponse = request {
                mUserRepository.getActiveList()
            }
            // A failed response leaves the previous active list in place; only successful data
            // reaches observers.
            if (dataResponse.isSuccess) {
                activeListLiveData.value = dataResponse.data
            }
        }
    }
}
