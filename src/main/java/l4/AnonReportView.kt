/*
 * Three callbacks for the report flow's steps, each passing the raw response text.
 */
package l4

import com.base.common.mvp.BaseView

/** What the screen's presenter reports back to it (AnonReportView). */
interface AnonReportView : BaseView {
    fun onImageUploaded(response: String)
    fun onUploadTokenLoaded(response: String)
    fun onReportSuccess(response: String)
}
