/*
 * Sends pk data, including its scores, across Android Parcels. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, or values land in the wrong properties.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class PkEntity(
    val token: String?,
    val roomId: String?,
    val startTime: Long?,
    val endTime: Long?,
    val userId: String?,
    val running: Boolean?,
    val scores: List<Scores>?
) : Parcelable {

    /**
     * readValue restores a written null, and as? gives null instead of throwing if the stored type
     * differs; createTypedArrayList(Scores) needs the Scores companion to be a Parcelable.Creator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.createTypedArrayList(Scores)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(roomId)
        // writeValue tags each boxed value with its type, so a null Long or Boolean comes back as
        // null.
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        parcel.writeString(userId)
        parcel.writeValue(running)
        // A null scores list is written as a marker that createTypedArrayList reads back as null.
        parcel.writeTypedList(scores)
    }

    companion object CREATOR : Parcelable.Creator<PkEntity> {
        override fun createFromParcel(parcel: Parcel): PkEntity {
            return PkEntity(parcel)
        }

        override fun newArray(size: Int): Array<PkEntity?> {
            return arrayOfNulls(size)
        }
    }

}
