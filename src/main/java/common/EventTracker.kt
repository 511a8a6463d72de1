/*
 * Fire-and-forget reporting. Each logEvent builds an AppEventEntity on the caller's thread,
 * launches its upload through CommonRepository on the IO dispatcher, and returns at once.
 */
package common

import android.os.Bundle
import com.alsavik.app.entity.AppEventEntity
import com.alsavik.app.mvvm.repository.CommonRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** App events (sign-up, ...) reported to the server's event log; a failed report is dropped. */
class EventTracker private constructor() {

    /**
     * SupervisorJob keeps one failed upload from cancelling the others; nothing here cancels the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun logEvent(name: String) {
        val event = AppEventEntity().apply { this.name = name }
        scope.launch {
            runCatching { CommonRepository.getInstance().uploadEvent(event) }
        }
    }

    /** The event with its parameters, sent as the event's data (name to value). */
    fun logEvent(name: String, params: Bundle) {
        val event = AppEventEntity().apply {
            this.name = name
            // The deprecated untyped get keeps each value's own type; the map is built now, so
            // later changes to params are not sent.
            data = params.keySet().associateWith { @Suppress("DEPRECATION") params.get(it) }
        }
        scope.launch {
            runCatching { CommonRepository.getInstance().uploadEvent(event) }
        }
    }

    companion object {
        private val shared by lazy { EventTracker() }

        @JvmStatic
        fun getInstance(): EventTracker = shared
    }
}
