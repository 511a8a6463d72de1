package com.alsavik.app.mvp.bean

import java.io.Serializable

/** The body of a login by device: the device, and a token made from the app secret and timestamp. */
class DeviceLoginBody(
    var deviceId: String?,
    var deviceBrand: String?,
    var deviceModel: String?,
    var token: String?,
    var timestamp: Long,
) : Serializable
