/*
 * Exposes chat room membership and room actions to the UI. Each action method starts a coroutine
 * with launch, runs one call inside request, and writes what request returns into a matching
 * MutableLiveData that views observe. Both repositories are created lazily on first use and then
 * shared by every action. Actions that change state (join, leave, agree, reject, removing
 * blacklist or kick entries, and mic invites) are wrapped in showLoading and hideLoading, while
 * list fetches and gift giving are not.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.entity.ChatRoomUserContainerEntity
import com.alsavik.app.chatroom.entity.GiveGiftParams
import com.alsavik.app.chatroom.entity.GiveGiftResponse
import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository
import com.alsavik.app.entity.base.BaseResponse
import com.alsavik.app.entity.base.DataResponse
import com.alsavik.app.entity.base.ListResponse
import com.example.common.base.mvvm.BaseViewModel

class ChatRoomInfoVM : BaseViewModel() {
    /**
     * The repository is built on first access and then reused, so nothing is constructed until an
     * action or accessor first touches it.
     */
    internal val chatRoomMemberRepository: com.alsavik.app.chatroom.repository.ChatRoomMemberRepository by lazy {
        ChatRoomMemberRepository()
    }

    internal val chatRoomRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }

    internal fun getMemberRepository() = chatRoomMemberRepository

    /**
     * This renames the JVM method, because the function and the getter of chatRoomRepository would
     * otherwise share the same JVM signature and fail to compile.
     */
    @JvmName("chatRoomRepositoryOf")
    internal fun getChatRoomRepository() = chatRoomRepository

    /**
     * This holds the whole DataResponse wrapper, so observers see failed requests as well as
     * pages. Each call replaces the previous value rather than appending to it.
     */
    val memberListResult =
        MutableLiveData<com.alsavik.app.entity.base.DataResponse<com.alsavik.app.entity.base.ListResponse<ChatRoomUserContainerEntity>>>()

    val joinResult = MutableLiveData<BaseResponse>()

    val leaveResult = MutableLiveData<BaseResponse>()

    val requestListResult =
        MutableLiveData<DataResponse<ListResponse<ChatRoomUserContainerEntity>>>()

    val agreeResult = MutableLiveData<BaseResponse>()

    val rejectResult = MutableLiveData<BaseResponse>()

    /**
     * Unlike the other list holders, this keeps only the inner ListResponse, and only from
     * successful requests.
     */
    val onlineUsers = MutableLiveData<ListResponse<ChatRoomUserContainerEntity>>()

    val blackListResult =
        MutableLiveData<DataResponse<ListResponse<ChatRoomUserContainerEntity>>>()

    val removeBlackResult = MutableLiveData<BaseResponse>()

    val kickListResult =
        MutableLiveData<DataResponse<ListResponse<ChatRoomUserContainerEntity>>>()


    val removeKickResult = MutableLiveData<BaseResponse>()

    val inviteMicResult = MutableLiveData<BaseResponse>()

    /**
     * It is private so that only giveGift can publish to it. Views subscribe through
     * observeGiveGift.
     */
    private val _giveGiftResult = MutableLiveData<DataResponse<GiveGiftResponse>>()


    /**
     * offset and limit are passed through unchanged, so the caller chooses the paging, for example
     * offset 20 and limit 20 for the second page of 20.
     */
    fun getMemberList(roomId: String, offset: Int, limit: Int) {
        launch {
            val result = request {
                chatRoomMemberRepository.getMemberList(roomId, offset, limit)
            }
            // LiveData setValue must run on the main thread, so the coroutine from launch has to
            // resume there before this assignment.
            memberListResult.value = result
        }
    }

    fun join(roomId: String) {
        launch {
            showLoading()
            val result = request {
                joinResult(roomId)
            }
            // The value is set before hideLoading, so active observers are notified while the
            // loading indicator is still shown.
            joinResult.value = result
            hideLoading()
        }
    }

    fun leaveMember(roomId: String) {
        launch {
            showLoading()
            val result = request {
                leaveMemberResult(roomId)
            }
            leaveResult.value = result
            hideLoading()
        }
    }

    //获取加入申请列表
    fun getRequestList(roomId: String, offset: Int) {
        launch {
            val result = request {
                requestListResult(roomId, offset)
            }
            requestListResult.value = result
        }
    }

    fun agree(roomId: String, userId: String) {
        launch {
            showLoading()
            val result = request {
                chatRoomMemberRepository.agree(roomId, userId)
            }
            agreeResult.value = result
            hideLoading()
        }
    }

    fun reject(roomId: String, userId: String) {
        launch {
            showLoading()
            val result = request {
                chatRoomMemberRepository.reject(roomId, userId)
            }
            rejectResult.value = result
            hideLoading()
        }
    }

    //获取在线用户列表
    fun getOnlineUserList(roomId: String, offset: Int) {
        launch {
            val result = request {
                onlineUserListResult(roomId, offset)
            }
            // On failure nothing is posted, so observers keep the previous list and receive no
            // error through this LiveData.
            if (result.isSuccess) {
                onlineUsers.value = result.data
            }
        }
    }

    //获取黑名单
    fun getBlackList(roomId: String, offset: Int) {
        launch {
            val result = request {
                blackListResult(roomId, offset)
            }
            blackListResult.value = result
        }
    }

    //移除黑名单
    fun removeBlackList(roomId: String, targetId: String) {
        launch {
            showLoading()
            val result = request {
                removeBlackListResult(roomId, targetId)
            }
            removeBlackResult.value = result
            hideLoading()
        }
    }

    //获取踢出名单
    fun getKickList(roomId: String, offset: Int) {
        launch {
            val result = request {
                kickListResult(roomId, offset)
            }
            kickListResult.value = result
        }
    }

    fun removeKickList(roomId: String, targetId: String) {
        launch {
            showLoading()
            val result = request {
                removeKickListResult(roomId, targetId)
            }
            // Here loading is hidden before the result is posted, so observers run after the
            // indicator is gone, the reverse of the order in removeBlackList.
            hideLoading()
            removeKickResult.value = result
        }
    }

    //邀请上麦
    fun inviteMic(roomId: String, targetId: String, micNum: Int?) {
        launch {
            showLoading()
            val result = request {
                // micNum may be null, and it is handed to the repository as it is.
                chatRoomRepository.inviteMic(roomId, targetId, micNum)
            }
            hideLoading()
            inviteMicResult.value = result
        }
    }

    //赠送礼物
    fun giveGift(params: GiveGiftParams) {
        launch {
            val result = request {
                chatRoomRepository.giveGift(params)
            }
            // This result reaches views only through observers registered with observeGiveGift.
            _giveGiftResult.value = result
        }
    }

    fun observeGiveGift(
        owner: LifecycleOwner,
        observer: Observer<DataResponse<GiveGiftResponse>>
    ) {
        // The observer is bound to the owner's lifecycle, so it gets updates only while the owner
        // is at least started and is removed when the owner is destroyed. An observer that
        // registers late still receives the latest gift result already held.
        _giveGiftResult.observe(owner, observer)
    }

}
