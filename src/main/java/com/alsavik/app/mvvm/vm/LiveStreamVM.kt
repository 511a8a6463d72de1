/*
 * Keeps state for a live-stream screen as LiveData: a page of online users fetched from
 * VideoStreamRepository, and duration and status holders that observers can read.
 */
package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.entity.LiveStreamUserEntity
import com.alsavik.app.mvvm.repository.VideoStreamRepository
import com.example.common.base.mvvm.BaseViewModel

class LiveStreamVM : BaseViewModel() {
    private val mVideoStreamRepository by lazy { VideoStreamRepository() }

    val onlineList = MutableLiveData<List<LiveStreamUserEntity>>()
    val duration=MutableLiveData<Long>()
    val status=MutableLiveData<Int>()

    fun getOnlineList(offset: Int) {
        launch {
            request { mVideoStreamRepository.getOnlineList(offset) }.let {
                // On failure nothing is posted, so observers keep the previous list; a null data
                // or list is posted as null.
                if(it.isSuccess){
                    onlineList.value = it.data?.list
                }
            }
        }
    }

    fun setStatus(status: Int) {

        this.status.value=status
    }

}
