/*
 * Bundles a chat room's info, user container, two ProviderEntity values and pkStatus into one
 * Parcelable so the whole set can travel through an Android Parcel; any part may be null.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class ChatRoomEntity(
    var room: RoomInfoEntity?,
    val roomUser: ChatRoomUserContainerEntity?,
    val rtcProvider: ProviderEntity?,
    val rtmProvider: ProviderEntity?,
    val pkStatus: PkEntity?
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; since rtcProvider and rtmProvider share a
     * type, swapping either side would silently exchange them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(RoomInfoEntity::class.java.classLoader),
        parcel.readParcelable(ChatRoomUserContainerEntity::class.java.classLoader),
        parcel.readParcelable(ProviderEntity::class.java.classLoader),
        parcel.readParcelable(ProviderEntity::class.java.classLoader),
        parcel.readParcelable(PkEntity::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(room, flags)
        parcel.writeParcelable(roomUser, flags)
        parcel.writeParcelable(rtcProvider, flags)
        parcel.writeParcelable(rtmProvider, flags)
        parcel.writeParcelable(pkStatus, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as Parcelable requires; the framework uses it to rebuild instances through the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<ChatRoomEntity> {
        override fun createFromParcel(parcel: Parcel): ChatRoomEntity {
            return ChatRoomEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomEntity?> {
            return arrayOfNulls(size)
        }
    }

}
