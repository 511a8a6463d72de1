package com.alsavik.app.mvp.bean

/** One page of the VIP benefits banner: its icon, title and tip. */
class VipBannerBean(var icon1: Int, var tip1: String?, var tip2: String?)
