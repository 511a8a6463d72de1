/*
 * Drives an anonymous report in three steps the screen calls in order: ask for upload slots,
 * upload each picture to its slot, then send the report with the uploaded ids. Each step answers
 * through AnonReportView; failures of the slot and report requests reach the screen with nothing.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import l4.AnonReportView
import network.ApiClient

/** Anonymous report: upload slots for the pictures, the uploads, then the report itself. */
class AnonReportPresenter(view: AnonReportView) : BasePresenter<AnonReportView>(view) {

    /** [param] is "scene=complaint&files=<encoded json>"; the reply lists one slot per file. */
    fun requestUploadToken(param: String) {
        // The body is sent as given, so the caller must have encoded it.
        ApiClient.getInstance().request(ApiPaths.fileUploadUrl)
            .setContent(param)
            .success { response -> view?.onUploadTokenLoaded(response) }
            .error { _, _ -> }
            .build().enqueue()
    }

    /** Uploads one picture to its slot; the screen hears the path, or "" when the upload failed. */
    fun uploadImage(path: String, id: Int, key: String?, token: String?) {
        UserRepository2.uploadMedia(path, key, token, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onImageUploaded(data ?: "")
            }

            // A failed upload reports "" just as a success with null data does, so the screen
            // cannot tell them apart by value.
            override fun onError(errCode: Int, errMsg: String?) {
                view?.onImageUploaded("")
            }
        })
    }

    /** [content] comes URL-encoded from the screen; [imageIds] are the uploaded files' ids joined with commas ("" when none). */
    fun reportAnonymously(userId: Long, content: String, imageIds: String) {
        // complaintUrl is a format string filled with the reported user's id, and neither content
        // nor imageIds is encoded here.
        ApiClient.getInstance().request(ApiPaths.complaintUrl.format(userId))
            .setContent("content=$content&uploadFileIds=$imageIds")
            .success { response -> view?.onReportSuccess(response) }
            .error { _, _ -> }
            .build().enqueue()
    }
}
