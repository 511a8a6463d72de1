/*
 * Holds a chat room user's identity and profile fields as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same nine fields (a long, strings and two ints) in the same order,
 * so the two must change together.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class ChatRoomUserEntity(
    val id: Long,
    val cuteId: String?,
    val intro: String?,
    val icon: String?,
    val nickname: String?,
    val age: Int,
    val gender: String?,
    val role: Int,
    val country: String?
) : Parcelable {
    /**
     * Nullable strings survive the round trip, because readString gives back null where
     * writeString wrote null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * id, age and role are non-null primitives and are written raw.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(cuteId)
        parcel.writeString(intro)
        parcel.writeString(icon)
        parcel.writeString(nickname)
        parcel.writeInt(age)
        parcel.writeString(gender)
        parcel.writeInt(role)
        parcel.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomUserEntity> {
        override fun createFromParcel(parcel: Parcel): ChatRoomUserEntity {
            return ChatRoomUserEntity(parcel)
        }

        override fun newArray(size: Int): Array<ChatRoomUserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
