package com.ralvilix.core.data

/**
 * Per-build settings: API base address, debug flag and the running brand.
 */
interface Environment {
    val baseUrl: String
    val isDebug: Boolean
    val brandName: AppBrand
}
