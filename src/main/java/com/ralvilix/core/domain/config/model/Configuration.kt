/*
 * Holds app settings parsed from JSON: feature switches, static links, loyalty earn and burn
 * ratios, salutations, two payment lists, returns text, web elements to hide and contact details.
 */
package com.ralvilix.core.domain.config.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Configuration(
    @Json(name = "enable_barcode")
    val isBarcodeEnabled: Boolean,
    @Json(name = "enable_force_update")
    val shouldForceUpdate: Boolean,
    @Json(name = "enable_maintenance")
    val isMaintenanceEnabled: Boolean,
    @Json(name = "enable_appreview")
    val isAppReviewAllowed: Boolean,
    @Json(name = "social_login")
    val isSocialLoginEnabled: Boolean,
    @Json(name = "staticLinks")
    val staticLinks: List<StaticLink>,
    @Json(name = "loyaltyBurnRatio")
    val loyaltyBurnRatio: Double,
    @Json(name = "loyaltyEarnRatio")
    val loyaltyEarnRatio: Double,
    @Json(name = "salutations")
    val salutations: List<String>,
    @Json(name = "availableHDPayments")
    val availableHDPayments: List<String>,
    @Json(name = "availableCNCPayments")
    val availableCNCPayments: List<String>,
    @Json(name = "pdpReturnsAndRefund")
    val pdpReturnsAndRefund: String,
    @Json(name = "webElementsToHide")
    val webElementsToHide: String,
    @Json(name = "contactNumber")
    val contactNumber: String,
    @Json(name = "contactEmail")
    val contactEmail: String
)
