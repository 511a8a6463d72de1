/*
 * Loads pages of interaction notices and translations for InteractiveMessageView. The presenter
 * keeps no paging state, so the screen supplies the type and cursor on every call.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import contract.InteractiveMessageView
import network.ApiClient

/** Interaction notices (likes, comments...) paged by cursor, and translating one of them. */
class InteractiveMessagePresenter(view: InteractiveMessageView) : BasePresenter<InteractiveMessageView>(view) {

    /** [type] is the notice kind; [cursor] the updatedAt of the last one shown ("" for the first page). */
    fun loadMessages(type: Int, cursor: String) {
        ApiClient.getInstance().request(ApiPaths.notifListUrl)
            .param("type", type)
            .param("cursor", cursor)
            .success { response -> view?.onDataResult(true, response) }
            .error { _, msg -> view?.onDataResult(false, msg ?: "") }
            .build().enqueue()
    }

    fun translate(content: String?, position: Int) {
        // position is handed back unchanged so the screen can attach the translation to the right
        // row; a failure without a message gives an empty string.
        ApiClient.getInstance().request(ApiPaths.translateUrl)
            .param("content", content)
            .success { response -> view?.onTranslated(true, response, position) }
            .error { _, msg -> view?.onTranslated(false, msg ?: "", position) }
            .build().enqueue()
    }
}
