/*
 * Sends the sign-up body as it is to the fill-info path and reports to SignUpView with a flag; on
 * failure the error message goes on unchanged and may be null.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import contract.SignUpView
import network.ApiClient

/** Sign-up: sends the new user's profile (gender, nickname, birth date). */
class SelectSexPresenter(view: SignUpView) : BasePresenter<SignUpView>(view) {

    /** [body] is the form fields, e.g. "&nickname=...&birthDate=...". */
    fun register(body: String) {
        ApiClient.getInstance().request(ApiPaths.fillInfoUrl)
            .setContent(body)
            .success { response -> view?.onSubmitResult(true, response) }
            .error { _, msg -> view?.onSubmitResult(false, msg) }
            .build().enqueue()
    }
}
