/*
 * Filter kinds passed between Android components inside Parcels, where each constant is written as
 * its name. Reading it back depends on writeToParcel and CREATOR using that same single-string
 * format.
 */
package com.ralvilix.core.domain.product.model

import android.os.Parcel
import android.os.Parcelable

enum class FilterType : Parcelable {
    Term,
    Range,
    SelectedRange,
    TermsBucket;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FilterType> {
        override fun createFromParcel(parcel: Parcel): FilterType {
            // A null string fails the !! check, and a name that matches no constant makes valueOf
            // throw, so renaming a constant breaks parcels already written.
            return FilterType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FilterType?> {
            return arrayOfNulls(size)
        }
    }
}
