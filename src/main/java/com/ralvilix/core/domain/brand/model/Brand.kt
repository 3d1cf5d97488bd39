/*
 * Holds a brand's id, name and an image URL that may be null.
 */
package com.ralvilix.core.domain.brand.model

data class Brand(
    val brandId: String,
    val brandName: String,
    val brandImageUrl: String?
)
