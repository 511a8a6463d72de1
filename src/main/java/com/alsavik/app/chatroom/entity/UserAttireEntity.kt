/*
 * Holds three nullable attire strings (vehicle, entry effect and headwear) and passes them through
 * a Parcel, written and read in the same order.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * title:UserAttireEntity
 */
data class UserAttireEntity(
    val vehicle: String?,
    val enterEffect: String?,
    val headwear: String?
) : Parcelable {
    /**
     * Reads follow the order that writeToParcel writes. All three fields are Strings, so
     * reordering only one side would swap values silently.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vehicle)
        parcel.writeString(enterEffect)
        parcel.writeString(headwear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAttireEntity> {
        override fun createFromParcel(parcel: Parcel): UserAttireEntity {
            return UserAttireEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserAttireEntity?> {
            return arrayOfNulls(size)
        }
    }

}
