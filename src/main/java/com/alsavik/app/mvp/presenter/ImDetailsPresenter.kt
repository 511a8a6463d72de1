/*
 * Passes a block request for one user id to UserRepository2 and reports to ImDetailsView with a
 * flag, together with the reply or the error message (empty when there is none).
 */
package com.alsavik.app.mvp.presenter

import app.user.UserRepository2
import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import l4.ImDetailsView

/** Chat details: blocking the other user. */
class ImDetailsPresenter(view: ImDetailsView) : BasePresenter<ImDetailsView>(view) {

    fun blockUser(userId: Long) {
        UserRepository2.blockUser(userId, object : ResultCallback {
            override fun onSuccess(data: String?) {
                view?.onRequestResult(true, data ?: "")
            }

            override fun onError(errCode: Int, errMsg: String?) {
                view?.onRequestResult(false, errMsg ?: "")
            }
        })
    }
}
