/*
 * Holds content-type string constants in the companion of an annotation class.
 */
package com.ralvilix.digital.core.util.analytics.constants

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention keeps the annotation out of compiled output, but the const values are still
 * inlined wherever they are referenced.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ContentType {
    companion object {
        const val PDP = "PDP"
        const val PLP = "PLP"
        const val MAIN_CATEGORY = "Main_Category"
        const val FEATURED_CATEGORY = "Featured_Category"
        const val INTERNAL_BANNER = "Internal_Banner"
        const val EXPLORE_COLLECTION = "Explore_Collection"
    }
}
