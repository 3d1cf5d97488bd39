/*
 * Represents one sort option. A generated Moshi adapter decodes it from JSON, and it is parcelled
 * by hand, with writeToParcel and Creator keeping the same field order.
 */
package com.ralvilix.core.domain.product.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sort(
    val name: String,
    val value: String?,
    val order: String,
    val isSelected: Boolean = false,
) : Parcelable {

    /**
     * Joins value and order with a comma, so value "price" and order "asc" give "price,asc".
     */
    val sortOrder: String get() = "$value,$order"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(order)
        // The flag is stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Sort> {

        override fun createFromParcel(parcel: Parcel): Sort {
            return Sort(
                name = parcel.readString()!!,
                value = parcel.readString(),
                order = parcel.readString()!!,
                isSelected = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Sort?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Sort> = Creator()
    }
}
