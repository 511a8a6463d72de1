/*
 * Pairs the user's coin data with a gift attachment after a gift is given.
 */
package com.alsavik.app.chatroom.entity

import androidx.annotation.Keep

@Keep
data class GiveGiftResponse(val userCoin: UserCoin,
                            val attach: ChatRoomGiftContainerEntity)
