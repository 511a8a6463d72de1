/*
 * Holds a non-null provider, room id and token and moves them through Android Parcels. The reading
 * constructor follows the same order that writeToParcel uses.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class ProviderEntity(
    val provider: String,
    val roomId: String,
    val token: String,
) : Parcelable {
    /**
     * String.valueOf turns a null read into the text "null" instead of failing, so each non-null
     * property always gets a value.
     */
    constructor(parcel: Parcel) : this(
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString()),
        java.lang.String.valueOf(parcel.readString())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(roomId)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProviderEntity> {
        override fun createFromParcel(parcel: Parcel): ProviderEntity {
            return ProviderEntity(parcel)
        }

        override fun newArray(size: Int): Array<ProviderEntity?> {
            return arrayOfNulls(size)
        }
    }

}
