/*
 * Packs a room user with their status, attire, levels and active card into one Parcelable. The
 * Parcel constructor must read fields in exactly the order that writeToParcel writes them, and
 * CREATOR calls that constructor.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class ChatRoomUserContainerEntity(
    val user: ChatRoomUserEntity?,
    val roomUserStatus: UserStatusEntity?,
    val userAttire: UserAttireEntity?,
    val wealthLevel: Int,
    val charmLevel: Int,
    val relationStatus: Int?,
    val activateCard: UserCardEntity?
) : Parcelable {
    /**
     * Field order here mirrors writeToParcel, so swapping either side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ChatRoomUserEntity::class.java.classLoader),
        parcel.readParcelable(UserStatusEntity::class.java.classLoader),
        parcel.readParcelable(UserAttireEntity::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readParcelable(UserCardEntity::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeParcelable(roomUserStatus, flags)
        parcel.writeParcelable(userAttire, flags)
        parcel.writeInt(wealthLevel)
        parcel.writeInt(charmLevel)
        // writeValue stores a type tag, so a null relationStatus comes back as null rather than 0.
        parcel.writeValue(relationStatus)
        parcel.writeParcelable(activateCard, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this Creator; newArray returns an array of nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ChatRoomUserContainerEntity> {
        override fun createFromParcel(parcel: Parcel): ChatRoomUserContainerEntity {
            return ChatRoomUserContainerEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomUserContainerEntity?> {
            return arrayOfNulls(size)
        }
    }
}
