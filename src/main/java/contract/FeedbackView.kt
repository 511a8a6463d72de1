/*
 * Implementers write only the three feedback methods. RelDynView's token and upload calls forward
 * to them, and its post result is dropped.
 */
package contract

/**
 * The feedback screen: a RelDynView (RelDynPresenter uploads its files) whose replies carry the
 * feedback screen's own names.
 */
interface FeedbackView : RelDynView {
    fun onTokenLoaded(json: String)
    fun onUploadInfoLoaded(json: String)
    fun onLoadingChanged(b: Boolean?)

    override fun onTokenReceived(imagePath: String) = onTokenLoaded(imagePath)

    override fun onUploadResponse(response: String) = onUploadInfoLoaded(response)

    override fun onPostResult(isOk: Boolean) {}
}
