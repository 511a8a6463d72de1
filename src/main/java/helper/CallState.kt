/*
 * Scans every activity that ActivityUtils tracks and reports a call when one of them implements
 * CallEventListener and is not finishing.
 */
package helper

import com.blankj.utilcode.util.ActivityUtils
import l4.CallEventListener

/** Whether a call is on: a call screen (one that takes the call replies) is open. */
object CallState {

    @JvmStatic
    val isInCall: Boolean
        get() = ActivityUtils.getActivityList().any { it is CallEventListener && !it.isFinishing }
}
