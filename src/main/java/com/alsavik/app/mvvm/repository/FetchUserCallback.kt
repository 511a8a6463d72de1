/*
 * Adapts the SDK's user-info request callback to two lambdas for the single-account lookup in
 * NIMRepository: results go to onSuccess, and failures go to onFail.
 */
package com.alsavik.app.mvvm.repository

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class FetchUserCallback(
    private val onSuccess: (data: List<NimUserInfo>) -> Unit,
    private val onFail: (statusCode: Int?, exception: Throwable?) -> Unit
) : RequestCallback<List<NimUserInfo>> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(param: List<NimUserInfo>?) {
        // the result is handed on as delivered, null included
        (onSuccess as (List<NimUserInfo>?) -> Unit).invoke(param)
    }

    /**
     * A failure code arrives with a null exception, so onFail receives exactly one non-null
     * argument.
     */
    override fun onFailed(code: Int) {
        onFail.invoke(code, null)
    }

    /**
     * An exception arrives with a null status code, the reverse of onFailed.
     */
    override fun onException(exception: Throwable?) {
        onFail.invoke(null, exception)
    }
}
