package com.alsavik.app.chatroom.entity

/**
 * amount is a whole-number balance held as Long.
 */
data class UserCoin(
    val id:Long, //用户资产id
    val userId:Long, // 用户Id
    val amount:Long, // 余额
) {

}
