/*
 * Holds cached chat-room data and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel writes twelve fields in a fixed order, and CREATOR hands the Parcel to
 * the secondary constructor, which reads them back in that same order.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * title:RoomInfoEntity
 * 房间缓存数据
 */
data class RoomInfoEntity(
    val id: Int,//房间id
    val cuteId: String?,//房间号（可搜索）
    val userId: Int,//房间房主用户id
    var name: String?,//房间名称
    var type: Int,//0普通 1包厢 2专属
    var icon: String?,//房间头像
    var intro: String?,//房间简介图片
    var micType: Int,//房间音麦类型  1 5麦位  2 9麦位 3 10麦位
    var micTakeType: Int,//0主持人把控 1自由上持
    var bgImage: String?,//自定义背景图
    val rtmAccessId: String?,//连麦id
    val onlineUserCount:Int,//房间在线人数
) : Parcelable {
    /**
     * Reads must mirror writeToParcel line for line, because ints and Strings alternate. Swapping
     * or dropping one read shifts every later field into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null, so a null cuteId, name, icon, intro, bgImage or rtmAccessId
        // reads back as null.
        parcel.writeString(cuteId)
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeString(icon)
        parcel.writeString(intro)
        parcel.writeInt(micType)
        parcel.writeInt(micTakeType)
        parcel.writeString(bgImage)
        parcel.writeString(rtmAccessId)
        parcel.writeInt(onlineUserCount)
    }

    /**
     * Must be named CREATOR so the Parcelable machinery finds it. newArray only allocates null
     * slots for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<RoomInfoEntity> {
        override fun createFromParcel(parcel: Parcel): RoomInfoEntity {
            return RoomInfoEntity(parcel)
        }

        override fun newArray(size: Int): Array<RoomInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
