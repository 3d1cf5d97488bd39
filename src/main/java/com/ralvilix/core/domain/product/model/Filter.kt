/*
 * Makes a filter and its selectable items Parcelable by hand. writeToParcel and the Parcel
 * constructors must use exactly the same order: name, type name, range, item count, then each
 * item's id, name and selection flag. Items are written inline rather than as nested parcelables,
 * so Filter's constructor reads them back through Item.CREATOR.
 */
package com.ralvilix.core.domain.product.model

import android.os.Parcel
import android.os.Parcelable

data class Filter(
    val name: String,
    val type: FilterType,
    val range: Range,
    val items: List<Item>
) : Parcelable {

    data class Item(
        val id: String,
        val name: String,
        val isSelected: Boolean
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    return Item(parcel)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        FilterType.valueOf(parcel.readString()!!),
        parcel.readParcelable<Range>(Range::class.java.classLoader)!!,
        mutableListOf<Item>().apply {
            // The count that writeToParcel writes before the items; a count of zero yields an
            // empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(Item.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeParcelable(range, 0)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Filter> = object : Parcelable.Creator<Filter> {
            override fun createFromParcel(parcel: Parcel): Filter {
                return Filter(parcel)
            }

            override fun newArray(size: Int): Array<Filter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
