/*
 * Adapts the SDK's recent-contacts callback to one lambda. A success passes the list through,
 * while a failure code and an exception are both reported as null, so callers cannot tell them
 * apart.
 */
package com.alsavik.app.mvvm.repository

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.RecentContact

class RecentContactsCallback(
    private val onSuccess: (contacts: List<RecentContact>?) -> Unit
) : RequestCallback<List<RecentContact>> {

    override fun onSuccess(param: List<RecentContact>?) {
        with(onSuccess) { invoke(param) }
    }

    override fun onFailed(code: Int) {
        with(onSuccess) { invoke(null) }
    }

    override fun onException(exception: Throwable?) {
        with(onSuccess) { invoke(null) }
    }

}
