package contract

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (FeedbackView). */
interface FeedbackView : BaseView {
    fun onTokenLoaded(json: String)
    fun onUploadInfoLoaded(json: String)
    fun onLoadingChanged(b: Boolean?)
}
