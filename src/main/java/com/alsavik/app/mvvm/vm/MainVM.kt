package com.alsavik.app.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.lorletor.alsavik.entity.ai.AiListEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import com.alsavik.app.entity.GameEntity
import com.alsavik.app.mvp.bean.MessageSystemBean
import com.alsavik.app.mvvm.repository.CommonRepository
import com.alsavik.app.mvvm.repository.MessageRepository
import com.alsavik.app.mvvm.repository.NIMRepository
import com.example.common.base.mvvm.BaseViewModel

/**
 * Shared by the main screen and its tabs: the message tab's unread badge (IM conversations,
 * system notifications and AI chats together), the system-message header, the AI-chat header
 * and the game entry of the home tab.
 */
class MainVM : BaseViewModel() {
    private val mMessageRepository by lazy { MessageRepository() }

    val systemData = MutableLiveData<MessageSystemBean.DataBean>()
    val aiListData = MutableLiveData<AiListEntity>()
    val aiUnreadCount = MutableLiveData<Int>()
    val gameLiveData = MutableLiveData<GameEntity>()
    val unreadCount = MutableLiveData<Int>()

    private var conversationUnread = 0

    /** The AI count is also raised by the conversation list itself; the badge follows it. */
    private val aiUnreadObserver = Observer<Int> { updateUnreadCount() }

    init {
        aiUnreadCount.observeForever(aiUnreadObserver)
    }

    override fun onCleared() {
        aiUnreadCount.removeObserver(aiUnreadObserver)
    }

    /** Loads the system notifications' unread count and latest message. */
    fun getUnreadMessage() {
        launch {
            val response = request { mMessageRepository.getSystemUnreadMessage() }
            if (response.isSuccess) {
                systemData.value = response.data
                updateUnreadCount()
            }
        }
    }

    /** Re-reads the unread count of the IM conversations. */
    fun refreshConversationUnreadCount() {
        conversationUnread = NIMRepository.getInstance().getTotalUnreadCount()
        updateUnreadCount()
    }

    fun loadAiList() {
        launch {
            val response = request { AiChatRepository.instance.getAiList() }
            if (response.isSuccess) {
                aiListData.value = response.data
                aiUnreadCount.value = response.data?.unreadCount ?: 0
            }
        }
    }

    /** Reloads the AI header from the start, its unread count included. */
    fun refreshAiList() {
        aiUnreadCount.value = 0
        loadAiList()
    }

    /** Publishes the AI header again, so it is bound anew with its current last message and count; the IM count is read again. */
    fun updateAiHeader() {
        refreshConversationUnreadCount()
        aiListData.value?.let { aiListData.value = it }
    }

    fun loadGame() {
        launch {
            val response = request { CommonRepository.getInstance().getGame() }
            if (response.isSuccess) {
                gameLiveData.value = response.data
            }
        }
    }

    /** The main screen came to the front: the counts are read again, the game entry once. */
    fun onResumed() {
        getUnreadMessage()
        refreshConversationUnreadCount()
        if (gameLiveData.value == null) {
            loadGame()
        }
    }

    private fun updateUnreadCount() {
        val system = systemData.value?.systemMessage?.unreadCount ?: 0
        unreadCount.value = conversationUnread + system + (aiUnreadCount.value ?: 0)
    }
}
