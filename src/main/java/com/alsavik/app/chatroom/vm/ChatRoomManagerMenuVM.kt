/*
 * Runs moderation actions from a chat-room manager's menu and hands each outcome back to the
 * screen. Every action method starts a coroutine with launch, shows a loading indicator, waits on
 * a request block that wraps one of the …Result calls, hides the indicator and stores the
 * BaseResponse in a LiveData reserved for that action. The screen reads these outcomes through the
 * matching observe method, which ties an Observer to a LifecycleOwner. No action writes to another
 * action's LiveData, so each observer only hears about its own kind of action. The two
 * repositories are built lazily and exposed within the module.
 */
package com.alsavik.app.chatroom.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alsavik.app.chatroom.ChatRoomRepository
import com.alsavik.app.chatroom.repository.ChatRoomMemberRepository
import com.alsavik.app.entity.base.BaseResponse
import com.example.common.base.mvvm.BaseViewModel

class ChatRoomManagerMenuVM : BaseViewModel() {
    /**
     * The repository is created on the first read of this property, not when the view model is
     * constructed. Kotlin's default lazy is synchronized, so concurrent first reads still build
     * only one instance.
     */
    internal val chatRoomRepository: ChatRoomRepository by lazy {
        ChatRoomRepository()
    }
    internal val chatRoomMemberRepository: ChatRoomMemberRepository by lazy {
        ChatRoomMemberRepository()
    }
    /**
     * Returns the same lazily built instance as the property, so every caller shares one
     * repository per view model.
     */
    internal fun repositoryOf() = chatRoomRepository

    internal fun memberRepositoryOf() = chatRoomMemberRepository

    /**
     * Each action has its own LiveData so that responses stay separate. LiveData keeps its last
     * value and replays it to any observer that subscribes later, for example after the screen is
     * recreated, so an old result can be delivered again.
     */
    private val kickOutLiveData = MutableLiveData<BaseResponse>()
    private val blackListLiveData = MutableLiveData<BaseResponse>()
    private val inviteMicLiveData = MutableLiveData<BaseResponse>()
    private val inviteJoinMemberLiveData = MutableLiveData<BaseResponse>()
    private val removeMemberLiveData = MutableLiveData<BaseResponse>()
    private val setManagerLiveData = MutableLiveData<BaseResponse>()
    private val cancelManagerLiveData = MutableLiveData<BaseResponse>()
    private val muteLiveData = MutableLiveData<BaseResponse>()
    private val unmuteLiveData = MutableLiveData<BaseResponse>()
    private val unablePublicChatLiveData = MutableLiveData<BaseResponse>()
    private val enablePublicChatLiveData = MutableLiveData<BaseResponse>()
    /**
     * The observer receives values only while the owner is at least STARTED, and it is removed
     * automatically when the owner is destroyed.
     */
    fun observeEnablePublicChat(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        enablePublicChatLiveData.observe(owner, observer)
    }

    /**
     * Every action follows the same pattern: the loading indicator is shown before the request and
     * hidden only after request returns. The response is then published, so the observer sees it
     * after the indicator is gone. Two quick calls launch two independent coroutines, and the
     * LiveData ends up holding whichever response is set last.
     */
    fun kickOut(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response = request { kickOutResult(roomId, targetId) }
            hideLoading()
            kickOutLiveData.value = response
        }
    }

    fun inviteJoinMember(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { inviteJoinMemberResult(roomId, targetId) }
            hideLoading()
            inviteJoinMemberLiveData.value = response
        }
    }

    fun observeInviteMic(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        inviteMicLiveData.observe(owner, observer)
    }

    fun observeInviteJoinMember(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        inviteJoinMemberLiveData.observe(owner, observer)
    }

    fun observeCancelManager(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        cancelManagerLiveData.observe(owner, observer)
    }

    fun observeUnablePublicChat(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        unablePublicChatLiveData.observe(owner, observer)
    }

    fun inviteMic(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { inviteMicResult(roomId, targetId) }
            hideLoading()
            inviteMicLiveData.value = response
        }
    }

    fun enablePublicChat(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { enablePublicChatResult(roomId, targetId) }
            hideLoading()
            enablePublicChatLiveData.value = response
        }
    }

    fun observeSetManager(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        setManagerLiveData.observe(owner, observer)
    }

    fun unmute(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { unmuteResult(this@ChatRoomManagerMenuVM, roomId, targetId) }
            hideLoading()
            unmuteLiveData.value = response
        }
    }

    /**
     * The result goes to blackListLiveData, which the screen reads through observeBlackList.
     */
    fun addBlackList(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response = request {
                addBlackListResult(roomId, targetId)
            }
            hideLoading()
            blackListLiveData.value = response
        }
    }

    fun observeRemoveMember(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        removeMemberLiveData.observe(owner, observer)
    }

    fun observeMute(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        muteLiveData.observe(owner, observer)
    }

    fun removeMember(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { removeMemberResult(this@ChatRoomManagerMenuVM, roomId, targetId) }
            hideLoading()
            removeMemberLiveData.value = response
        }
    }

    fun observeUnmute(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        unmuteLiveData.observe(owner, observer)
    }

    fun cancelManager(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { cancelManagerResult(roomId, targetId) }
            hideLoading()
            cancelManagerLiveData.value = response
        }
    }

    fun observeBlackList(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        blackListLiveData.observe(owner, observer)
    }

    fun unablePublicChat(roomId: String, targetId: String) {
        launch {
            showLoading()
            // The result goes to unablePublicChatLiveData, which is observed through
            // observeUnablePublicChat and kept separate from enablePublicChat's result.
            val response =
                request { unablePublicChatResult(this@ChatRoomManagerMenuVM, roomId, targetId) }
            hideLoading()
            unablePublicChatLiveData.value = response
        }
    }

    fun observeKickOut(owner: LifecycleOwner, observer: Observer<BaseResponse>) {
        kickOutLiveData.observe(owner, observer)
    }

    fun setManager(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response =
                request { setManagerResult(this@ChatRoomManagerMenuVM, roomId, targetId) }
            hideLoading()
            setManagerLiveData.value = response
        }
    }

    /**
     * This is the counterpart of unmute. It calls muteResult with only the two ids, and its
     * response is stored in muteLiveData, which is read through observeMute.
     */
    fun mute(roomId: String, targetId: String) {
        launch {
            showLoading()
            val response = request { muteResult(roomId, targetId) }
            hideLoading()
            muteLiveData.value = response
        }
    }
}
