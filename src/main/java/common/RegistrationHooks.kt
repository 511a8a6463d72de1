/*
 * Posts an Event named "register", with a null payload, on EventBus.
 */
package common

import com.base.common.util.event.Event
import event.EventBus

/** Tells the open screens that a new account finished signing up (event "register"). */
object RegistrationHooks {
    @JvmStatic
    fun onRegistered() {
        EventBus.post(Event<Any?>("register", null))
    }
}
