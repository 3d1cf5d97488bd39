/*
 * Navigation entry names kept in a companion object. SOURCE retention drops uses of this
 * annotation at compile time, but the constants remain usable.
 */
package com.ralvilix.digital.core.util.analytics.constants

@Retention(AnnotationRetention.SOURCE)
annotation class NAV {
    companion object {
        const val HOME = "Home"
        const val SHOP = "Shop"
        const val BAG = "Bag"
        const val Wishlist = "Wishlist"
        const val Account = "Account"
    }
}
