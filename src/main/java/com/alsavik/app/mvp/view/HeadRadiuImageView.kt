package com.alsavik.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/** Avatar of an IM account with rounded corners: [setAccount] shows the avatar of that account's IM profile. */
class HeadRadiuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setAccount(account: String?) {
        val avatar = NIMClient.getService(UserService::class.java).getUserInfo(account)?.avatar
        val radius = (8 * resources.displayMetrics.density).toInt()
        Glide.with(this).load(avatar).transform(RoundedCorners(radius)).into(this)
    }
}
