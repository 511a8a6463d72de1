/*
 * Loads wealth-type score rankings for a chatroom and publishes each result to a LiveData, one for
 * the paged list and one for the top three. Each call launches a coroutine and wraps the
 * repository call in request.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.MutableLiveData
import com.alsavik.app.chatroom.ChatroomScoreListRepository
import com.alsavik.app.chatroom.entity.ChatroomScoreTopThreeListEntity
import com.alsavik.app.entity.base.DataResponse
import com.example.common.base.mvvm.BaseViewModel

class ChatroomScoreListVM: BaseViewModel() {
    private val pageSize = 20
    /**
     * The repository is built on the first request, not with the ViewModel.
     */
    private val repositoryLazy: Lazy<ChatroomScoreListRepository> = lazy { ChatroomScoreListRepository() }
    val rankListLiveData: MutableLiveData<DataResponse<ChatroomScoreTopThreeListEntity>?> = MutableLiveData()
    val topThreeLiveData: MutableLiveData<DataResponse<ChatroomScoreTopThreeListEntity>?> = MutableLiveData()

    fun getRankList(offset: Int,roomId: Long, userId: Long ,period:String) {
        launch {
            rankListLiveData.value = request {
                // The caller supplies the offset; each page asks for up to pageSize (20) entries.
                getRepository().getRankList(offset, roomId,userId, pageSize,"wealth",period)
            }
        }
    }

    fun loadTopThree(roomId: Long, userId: Long ,period:String) {
        launch {
            topThreeLiveData.value = request {
                // Fixed offset 0 and size 3 ask for only the first three entries.
                getRepository().getRankList(0, roomId,userId, 3,"wealth",period)
            }
        }
    }

    private fun getRepository() = repositoryLazy.value
}
