/*
 * Holds the bounds of a price range and the sub-range chosen within it; Parcelize generates its
 * parcel code.
 */
package com.ralvilix.core.domain.product.model

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class Range(
    val minPrice: Double,
    val maxPrice: Double,
    val minPriceSelected: Double,
    val maxPriceSelected: Double,
    val isSelected: Boolean = false,
) : Parcelable
