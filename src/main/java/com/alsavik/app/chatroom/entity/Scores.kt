/*
 * Carries one mic-seat score entry and round-trips its four nullable fields through a Parcel,
 * writing and reading them in the same order.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class Scores(
        val txId: String?,
        val micNum: Int?,
        val score: Int?,
        val userCard: ChatRoomUserContainerEntity?
) : Parcelable {
    /**
     * The nullable Ints go through readValue and writeValue so null survives. The as? cast also
     * yields null if the stored value is not an Int.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readParcelable(ChatRoomUserContainerEntity::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txId)
        parcel.writeValue(micNum)
        parcel.writeValue(score)
        // userCard is written as a nested Parcelable, and the constructor reads it back with that
        // class's loader.
        parcel.writeParcelable(userCard, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Scores> {
        override fun createFromParcel(parcel: Parcel): Scores {
            return Scores(parcel)
        }

        override fun newArray(size: Int): Array<Scores?> {
            return arrayOfNulls(size)
        }
    }

}
