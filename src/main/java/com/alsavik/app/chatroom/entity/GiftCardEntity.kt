/*
 * Parcelable holder of a string list and a total; the parcel constructor and writeToParcel must
 * use the same field order.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class GiftCardEntity(
        val list: List<String>?,
        val total: Int
):Parcelable{
    /**
     * Reads the list first and the int second, matching writeToParcel; a null list written there
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(list)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftCardEntity> {
        override fun createFromParcel(parcel: Parcel): GiftCardEntity {
            return GiftCardEntity(parcel)
        }

        override fun newArray(size: Int): Array<GiftCardEntity?> {
            return arrayOfNulls(size)
        }
    }


}
