package com.alsavik.app.entity

/**
 * desc ：视频直播总列表数据
 */
data class VideoStreamList(

    //视频直播列表
    val list: List<VideoStreamBean>,

    //是否开启直播
    val runningLiveExisted: Boolean
)
