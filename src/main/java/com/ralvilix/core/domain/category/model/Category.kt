/*
 * Models a category tree that is written to and read from a Parcel by hand. writeToParcel writes
 * three strings, then a presence flag, a child count and each child recursively. createFromParcel
 * reads them back in the same order, so the two methods must change together.
 */
package com.ralvilix.core.domain.category.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    val categoryId: String,
    val categoryName: String,
    val categoryImageUrl: String? = null,
    val subCategories: List<Category>? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so it is not parcelled and is left out of equals, hashCode
     * and copy.
     */
    var isSelected: Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(categoryId)
            writeString(categoryName)
            writeString(categoryImageUrl)
            // For example, two children are written as 1, 2 and then each child's fields; a null
            // list is written as a single 0.
            subCategories?.let {
                writeInt(1)
                writeInt(it.size)
                for (category in it) {
                    category.writeToParcel(this, 0)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {

        override fun createFromParcel(parcel: Parcel): Category {

            // The `!!` throws if the id or name read back is null.
            val categoryId = parcel.readString()!!
            val categoryName = parcel.readString()!!
            val categoryImageUrl = parcel.readString()

            var subCategories: ArrayList<Category>? = null
            if (parcel.readInt() != 0) {
                var childCount = parcel.readInt()
                subCategories = ArrayList<Category>(childCount)
                while (childCount != 0) {
                    subCategories.add(CREATOR.createFromParcel(parcel))
                    childCount -= 1
                }
            }
            return Category(categoryId, categoryName, categoryImageUrl, subCategories)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
