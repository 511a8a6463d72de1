package com.alsavik.app.chatroom.vm

import com.alsavik.app.chatroom.entity.GiveGiftParams
import com.alsavik.app.chatroom.entity.GiveGiftResponse
import com.alsavik.app.entity.base.DataResponse

/**
 * 送礼物
 * @param params GiveGiftParams 送礼参数
 * @return DataResponse<GiveGiftResponse> 送礼响应
 */
suspend fun ChatRoomInfoVM.giveGiftResult(
    params: GiveGiftParams
): DataResponse<GiveGiftResponse> = chatRoomRepository.giveGift(params)
