/*
 * Joins or leaves the random-match queue and reports to MatchStartView. Failures are wrapped by
 * errorBody, so both callbacks get a code/msg JSON string.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import contract.MatchStartView
import network.ApiClient

/** Random match: joins the queue (the reply says how long to wait before asking again) or leaves it. */
class MatchStartPresenter(view: MatchStartView) : BasePresenter<MatchStartView>(view) {

    fun startMatch() {
        ApiClient.getInstance().request(ApiPaths.matchStartUrl)
            .success { response -> view?.onMatchResponse(true, response) }
            .error { code, msg -> view?.onMatchResponse(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    fun cancelMatch() {
        // Leaving reports through onExitResponse, kept separate from the join reply.
        ApiClient.getInstance().request(ApiPaths.matchStopUrl)
            .success { response -> view?.onExitResponse(true, response) }
            .error { code, msg -> view?.onExitResponse(false, errorBody(code, msg)) }
            .build().enqueue()
    }
}
