/*
 * Hands any Event to the process-wide default instance of the greenrobot bus.
 */
package event

import com.base.common.util.event.Event

/** Posts app events on the default greenrobot bus, where the screen bases receive them. */
object EventBus {

    @JvmStatic
    fun post(event: Event<*>) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event)
    }
}
