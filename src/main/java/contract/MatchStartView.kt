/*
 * Results of starting a match and of exiting it, each with response text.
 */
package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (MatchStartView). */
interface MatchStartView : BaseView {
    fun onMatchResponse(success: Boolean, response: String)
    fun onExitResponse(success: Boolean, response: String)
}
