/*
 * Each builds a Shimmer by applying the caller's block to a fresh alpha-highlight or
 * color-highlight builder.
 */
package com.ralvilix.core.utils.shimmer

import com.facebook.shimmer.Shimmer

fun alphaShimmer(block: Shimmer.AlphaHighlightBuilder.() -> Unit): Shimmer =
    Shimmer.AlphaHighlightBuilder().apply(block).build()

fun colorShimmer(block: Shimmer.ColorHighlightBuilder.() -> Unit): Shimmer =
    Shimmer.ColorHighlightBuilder().apply(block).build()
