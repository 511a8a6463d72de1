/*
 * Wraps each AI chat call of AiChatService in the inherited request helper, so every method
 * suspends and returns that helper's result for the given character. The one shared instance in
 * the companion also holds the id of the character whose chat is open. A caller sets it with
 * setCurrentCharId, and others read it back through currentCharacterId.
 */
package app.lorletor.alsavik.mvvm.repository

import com.alsavik.app.mvvm.repository.RetrofitRepository
import service.AiChatService

/**
 * The AI chat's requests, and the character whose chat is open now (-1 when none), so that
 * messages arriving for it are not counted as unread.
 */
class AiChatRepository : RetrofitRepository() {

    /**
     * Built on the first request, not when the repository is created.
     */
    private val service by lazy { createService(AiChatService::class.java) }

    /**
     * Starts at -1 and stays so until setCurrentCharId is called; the repository never resets it
     * itself.
     */
    private var currentCharId = -1L

    fun setCurrentCharId(charId: Long) {
        currentCharId = charId
    }

    fun currentCharacterId(): Long = currentCharId

    suspend fun getAiList() = request { service.getAiList() }

    suspend fun getDetail(charId: Long) = request { service.getDetail(charId) }

    suspend fun getMessages(charId: Long, page: Int) = request { service.getMessages(charId, page) }

    suspend fun sendText(charId: Long, content: String) = request { service.sendText(charId, content) }

    suspend fun getReply(charId: Long) = request { service.getReply(charId) }

    suspend fun markRead(charId: Long) = request { service.markRead(charId) }

    suspend fun clearHistory(charId: Long) = request { service.clearHistory(charId) }

    companion object {
        /**
         * Lazily created once, so every caller of instance shares the same currentCharId.
         */
        val instance: AiChatRepository by lazy { AiChatRepository() }
    }
}
