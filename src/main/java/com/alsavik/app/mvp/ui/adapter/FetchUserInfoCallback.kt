/*
 * Only the first returned profile is read. Its extension string is JSON, parsed into
 * NimUserInfoExtend, which picks the region drawable for the view's context.
 */
package com.alsavik.app.mvp.ui.adapter

import android.text.TextUtils
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.base.common.view.CircleImageView
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import utils.JsonUtils

/**
 * Answer of the IM profile fetch started by IMAdapter for a sender it did not know yet: shows the
 * sender's region icon in the row's region view and rebinds the rows, which now find the profile in
 * the IM's cache. A profile without region data, or a failure, leaves the row as it is.
 */
class FetchUserInfoCallback(
    private val regionView: CircleImageView?,
    private val adapter: IMAdapter
) : RequestCallback<List<NimUserInfo>> {

    override fun onSuccess(param: List<NimUserInfo>?) {
        val extension = param?.firstOrNull()?.extension
        // With no region view or an empty extension, nothing is parsed and the list is not
        // refreshed.
        if (regionView != null && !TextUtils.isEmpty(extension)) {
            val info = JsonUtils.fromJson(extension, NimUserInfoExtend::class.java)
            regionView.setImageResource(info.getRegionIv(regionView.context))
            // Rebinds every row, not only the one that asked.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFailed(code: Int) {
    }

    override fun onException(exception: Throwable?) {
    }
}
