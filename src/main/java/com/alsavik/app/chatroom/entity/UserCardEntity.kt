/*
 * Pairs a headwear string with a gift achievement and round-trips both through a Parcel in one
 * fixed order.
 */
package com.alsavik.app.chatroom.entity

import android.os.Parcel
import android.os.Parcelable

data class UserCardEntity(
    val headwear: String?,//头饰
    val giftAchieve: GiftCardEntity?
) : Parcelable {
    /**
     * The nested card is read with GiftCardEntity's class loader. A null written by
     * writeParcelable reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(GiftCardEntity::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headwear)
        parcel.writeParcelable(giftAchieve, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCardEntity> {
        override fun createFromParcel(parcel: Parcel): UserCardEntity {
            return UserCardEntity(parcel)
        }

        override fun newArray(size: Int): Array<UserCardEntity?> {
            return arrayOfNulls(size)
        }
    }
}
