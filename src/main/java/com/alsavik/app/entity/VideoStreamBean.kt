/*
 * Models one live stream entry with its owner's profile, follow state and stream address, and
 * turns the region code into a flag drawable id; it implements Serializable.
 */
package com.alsavik.app.entity

import android.content.Context
import java.io.Serializable

/**
 * 视频直播bean
 *
 */
data class VideoStreamBean(
    val auditAdminUserId: Int = 0,
    val auditAt: String = "",
    val content: String = "",
    val createdAt: String = "",
    val fileSize: Int = 0,
    val id: Int = 0,
    val videoStreamType: Int = 0,

    //是否关注
    var isFollow: Int = 0,

    val status: Int = 0,

    //年龄
    var age: Int = 0,

    //视频推流地址
    var url: String = "",

    //用户id
    var userId: Long = 0,

    //用户头像
    var avatar: String = "",

    //用户昵称
    var nickname: String = "",

    //获取国家标识
    var region: String = "",

    //用户是否被查看视频直播
    var isBeCall: Boolean = false,

    ) : Serializable {

    /**
     * 根据国家标识获取国旗图标的资源id
     */
    fun getRegionIv(fragmentActivity: Context): Int {
        // Lookup is by name at runtime, so region "US" resolves icon_counties_square_us; returns 0
        // when no such drawable exists.
        return fragmentActivity.resources.getIdentifier(
            "icon_counties_square_${region.lowercase()}",
            "drawable",
            fragmentActivity.packageName
        )
    }

}
