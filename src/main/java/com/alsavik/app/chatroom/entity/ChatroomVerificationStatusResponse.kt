/*
 * Reports room-creation and verification state as integer codes, with two derived flags that
 * compare them to top-level constants, plus nested role details.
 */
package com.alsavik.app.chatroom.entity

class ChatroomVerificationStatusResponse {
    //获取是否能创建房间
    val roomAuthStatus:Int = 0

    val anchorRole:AnchorRole? = null
    val anchorVerificationStatus:Int = 0

    val currencyTraderRole:CurrencyTraderRole? = null
    val currencyTraderStatus:Int = 0

    /**
     * True only when roomAuthStatus equals 1; any other code, including the default 0, gives
     * false.
     */
    val isCreatePermissions:Boolean
        get() = roomAuthStatus == ROOM_AUTH_STATUS_TRUE

    //是否是审核通过
    val isVerification :Boolean
        get() = anchorVerificationStatus == ANCHOR_VERIFICATION_STATUS_TRUE


    class AnchorRole {
        //审核状态
        val status: Int? = null
    }

    class CurrencyTraderRole {
        //币商审核状态
        val status: Int? = null
        val coinConversionRate: Int? = null
    }

}

//创建房间权限状态
const val ROOM_AUTH_STATUS_TRUE: Int = 1

//主播审核状态
const val ANCHOR_VERIFICATION_STATUS_TRUE: Int = 2
