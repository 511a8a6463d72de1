/*
 * Adapts the SDK's user-info request callback to two lambdas for NIMRepository's list lookup; it
 * behaves the same as FetchUserCallback.
 */
package com.alsavik.app.mvvm.repository

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class FetchUsersCallback(
    private val onSuccess: (data: List<NimUserInfo>) -> Unit,
    private val onFail: (statusCode: Int?, exception: Throwable?) -> Unit
) : RequestCallback<List<NimUserInfo>> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(param: List<NimUserInfo>?) {
        // the result is handed on as delivered, null included
        (onSuccess as (List<NimUserInfo>?) -> Unit).invoke(param)
    }

    /**
     * A failure passes its code with a null exception.
     */
    override fun onFailed(code: Int) {
        onFail.invoke(code, null)
    }

    /**
     * An exception passes with a null code, so onFail can tell which kind of failure happened by
     * which argument is set.
     */
    override fun onException(exception: Throwable?) {
        onFail.invoke(null, exception)
    }
}
