/*
 * Supplies non-debug environment settings: the TRU brand and the API base URL.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.Environment

class AppEnvironment : Environment {
    override val isDebug = false
    override val brandName = AppBrand.TRU
    override val baseUrl = "https://api.shop.example/api/v2/"
}
