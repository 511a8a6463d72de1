package com.alsavik.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/** Round avatar of an IM account: [setAccount] shows the avatar of that account's IM profile. */
class HeadCivImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setAccount(account: String?) {
        val avatar = NIMClient.getService(UserService::class.java).getUserInfo(account)?.avatar
        Glide.with(this).load(avatar).circleCrop().into(this)
    }
}
