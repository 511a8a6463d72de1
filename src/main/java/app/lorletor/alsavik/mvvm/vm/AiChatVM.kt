/*
 * Drives one character's chat screen through the shared AiChatRepository. loadDetail must run
 * first: it records the character id that loadPage, sendText, checkReplyStatus and clearHistory
 * all use, then publishes the detail and the free count. Results reach the screen through the
 * LiveData fields, and failed detail loads, sends and clears go to response. Events for other
 * screens travel over LiveDataBus keys: a fetched reply is posted as an inserted message, a
 * message read in the open chat clears the unread mark, and a cleared history resets the chat.
 */
package app.lorletor.alsavik.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.ai.AiDetailEntity
import app.lorletor.alsavik.mvvm.repository.AiChatRepository
import com.alsavik.app.entity.base.BaseResponse
import com.example.common.base.mvvm.BaseViewModel
import message.AiMessage

/**
 * One AI character's chat: its detail, pages of history (page 0 the newest), sending text and
 * resetting. A failed send is published on response (402: not enough coins).
 */
class AiChatVM : BaseViewModel() {
    private val repository = AiChatRepository.instance
    /**
     * 0 until loadDetail sets it, so calls made before loadDetail ask about character 0.
     */
    private var charId = 0L

    val detailData = MutableLiveData<AiDetailEntity>()
    val messages = MutableLiveData<List<AiMessage>?>()
    val sentMessage = MutableLiveData<AiMessage?>()
    val response = MutableLiveData<BaseResponse>()
    /** The free messages left with the character: the detail's count, one less for each message sent (the server charges coins once none is left). */
    val freeCount = MutableLiveData<Int>()

    fun loadDetail(id: Long) {
        charId = id
        launch {
            val resp = request { repository.getDetail(id) }
            if (resp.isSuccess && resp.data != null) {
                detailData.value = resp.data
                // A detail without a free count counts as 0 free messages.
                freeCount.value = resp.data?.freeCount ?: 0
            } else {
                response.value = resp
            }
        }
    }

    fun loadPage(page: Int) {
        launch {
            val resp = request { repository.getMessages(charId, page) }
            // A failed page posts null rather than an empty list, so observers can tell a failure
            // from a page with no messages.
            messages.value = if (resp.isSuccess) resp.data?.list else null
        }
    }

    fun sendText(text: String) {
        launch {
            val resp = request { repository.sendText(charId, text) }
            if (resp.isSuccess) {
                // Lowers the count only on a successful send and never below 0: 3 becomes 2, and 0
                // stays 0.
                freeCount.value = ((freeCount.value ?: 0) - 1).coerceAtLeast(0)
                // When the server returns no message, the screen still gets a local copy built
                // from the sent text, stamped with the device's current time.
                sentMessage.value = resp.data ?: AiMessage().apply {
                    characterId = charId
                    role = "user"
                    type = 1
                    content = text
                    time = System.currentTimeMillis()
                }
            } else {
                response.value = resp
            }
        }
    }

    /** A reply that came while the screen was away is delivered as if it had just arrived. */
    fun checkReplyStatus() {
        launch {
            val resp = request { repository.getReply(charId) }
            if (resp.isSuccess) {
                // A successful answer with no data posts nothing, and a failed one is not
                // published on response.
                resp.data?.let { LiveDataBus.with("ws/ai/msg/insert", AiMessage::class.java).setValue(it) }
            }
        }
    }

    /** A message arriving in the open chat is read at once. */
    fun onNewMessage(message: AiMessage) {
        launch {
            // The mark-read result is not checked; the unread mark is cleared either way.
            request { repository.markRead(message.characterId) }
            LiveDataBus.with("clear_ai_unread", Long::class.java).setValue(message.characterId)
        }
    }

    fun clearHistory() {
        launch {
            val resp = request { repository.clearHistory(charId) }
            if (resp.isSuccess) {
                // The reset goes out on the bus with the character id instead of through this view
                // model's fields.
                LiveDataBus.with("reset_ai_chat", Long::class.java).setValue(charId)
            } else {
                response.value = resp
            }
        }
    }
}
