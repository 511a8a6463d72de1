/*
 * Holds one room member's status flags and role code, and makes it Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor must write and read the six
 * fields in the same order and with matching types.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class UserStatusEntity(
    var followStatus:Boolean = false,// 关注状态
    var role:Int,// 当前成员身份
    var allowVoice:Boolean = false, //房间内麦克风状态
    var allowMsg:Boolean = false, //允许发送公屏消息
    var memberRequestStatus:Int?, //成员申请状态
    val allowTakeMic:Boolean = false // 允许上麦
) : Parcelable{
    /**
     * Named CREATOR so Android finds it as the Parcelable creator; it also holds the role codes
     * used for role.
     */
    companion object CREATOR : Parcelable.Creator<UserStatusEntity> {
        const val ROLE_OWNER = 100 //房主
        const val ROLE_MANAGER = 50 //管理员
        const val ROLE_MEMBER = 10   //普通成员
        const val ROLE_BLACKLIST = -100   //黑名单
        const val ROLE_NORMAL = 1

        override fun createFromParcel(parcel: Parcel): UserStatusEntity {
            return UserStatusEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserStatusEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (followStatus) 1 else 0)
        parcel.writeInt(role)
        parcel.writeByte(if (allowVoice) 1 else 0)
        parcel.writeByte(if (allowMsg) 1 else 0)
        // writeValue keeps a null status, unlike writeInt; the constructor reads it back with as?
        // Int, so it stays null.
        parcel.writeValue(memberRequestStatus)
        parcel.writeByte(if (allowTakeMic) 1 else 0)
    }

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()
    )
}
