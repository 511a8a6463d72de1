/*
 * Two match-tab requests, each reported to FateView with a flag; failures go through errorBody, so
 * the screen can read a refused match's code the same way it reads any reply.
 */
package com.alsavik.app.mvp.presenter

import app.api.ApiPaths
import com.base.common.mvp.BasePresenter
import l4.FateView
import network.ApiClient

/** Match tab: the match price and free coupons, and starting a match. */
class FatePresenter(view: FateView) : BasePresenter<FateView>(view) {

    fun startMatch() {
        ApiClient.getInstance().request(ApiPaths.matchStartUrl)
            .success { response -> view?.onMatchWaitResult(true, response) }
            .error { code, msg -> view?.onMatchWaitResult(false, errorBody(code, msg)) }
            .build().enqueue()
    }

    fun loadCouponFree() {
        ApiClient.getInstance().request(ApiPaths.matchPriceUrl)
            .success { response -> view?.onCouponFreeResult(true, response) }
            .error { code, msg -> view?.onCouponFreeResult(false, errorBody(code, msg)) }
            .build().enqueue()
    }
}
