/*
 * Holds the results of a product search together with its filter and sort options, and writes its
 * own Parcelable form. writeToParcel puts each list down as a count followed by its items, and
 * Creator reads them back in the same order, so the two methods must change together.
 */
package com.ralvilix.core.domain.product.model

import android.os.Parcel
import android.os.Parcelable

data class ProductSearchResult(
    val availableProductsCount: Int,
    val productList: List<Product>,
    val filterList: List<Filter>,
    val sortList: List<Sort>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(availableProductsCount)
        parcel.writeInt(productList.size)
        // Products go through Java serialization rather than their own parcel code.
        productList.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(filterList.size)
        filterList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(sortList.size)
        sortList.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<ProductSearchResult> {
        override fun createFromParcel(parcel: Parcel): ProductSearchResult {
            return ProductSearchResult(
                availableProductsCount = parcel.readInt(),
                productList = List(parcel.readInt()) { parcel.readSerializable() as Product },
                filterList = List(parcel.readInt()) { Filter.CREATOR.createFromParcel(parcel) },
                sortList = List(parcel.readInt()) { Sort.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<ProductSearchResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductSearchResult> = Creator()
    }
}
