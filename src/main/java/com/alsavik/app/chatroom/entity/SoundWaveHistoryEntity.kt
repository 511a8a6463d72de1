package com.alsavik.app.chatroom.entity

/**
 * title:SoundWaveHistoryEntity
 */
class SoundWaveHistoryEntity {
    /**
     * Amount fields are in the smallest unit. For each balance, after minus before equals the
     * change for this record.
     */
    var amount = 0//业务金额最小单位
    var amountAfter = 0//业务后金额最小单位
    var amountBefore = 0//业务前金额最小单位
    var createdAt: Long = 0// 创建时间
    var freeAmount = 0//业务免费金额最小单位
    var freeAmountAfter =0// 业务后免费金额单位：最小单位
    var freeAmountBefore =0// 业务前免费金额单位：最小单位
    var guildId: Long = 0// 公会id
    var id: Long = 0// 交易记录id
    var itemCount = 0//礼物数量
    var itemExpireTime: Long = 0// 商品到期时间
    /**
     * Negative one marks an item that never expires; any other value is a unit paired with
     * itemExpireTime.
     */
    var itemExpireUnit: Long = 0//商品到期时间单位，-1 永久，n 有限期单位，需和商品过期时间配合使用，过期时间x 过期时间单位：秒，分，时，天，月，年
    var itemId: Long = 0//商品id
    var itemType = 0//业务商品类型
    var refUserId: Long = 0// 对应用户ID
    var roomId: Long = 0// 房间ID
    val remark: String = ""
    var txGroup = 0// 业务大类
    val txIcon: String = ""
    val orderId: String = ""
    var txType = 0//业务类型：1001业务赠送
    val txId: String = ""
    val txName: String = ""
    var updatedAt: Long = 0//操作时间
    val refId: String = ""
    var userId: Long = 0//用户ID
    val country: String = ""
    val region: String = ""
}
