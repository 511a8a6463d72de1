package com.alsavik.app.chatroom.entity

// gobleIndex 可不传
// rebateCoin 中奖金币
data class ChatRoomLuckGiftResultInfo(val orderId:String?, val gobleIndex:Int?, val rebateCoin:String?, val multiplier:Int?)
