package com.ralvilix.core.data

/**
 * Each brand carries the application package name it is tied to.
 */
enum class AppBrand private constructor(
    val packageName: String,
) {
    WATSONS("com.ralvilix.watsons"),
    TRU("com.ralvilix.digital.tru"),
    KIABI("com.ralvilix.digital.kiabi"),
    MNS_FOOD("com.ralvilix.digital.mns"),
}
