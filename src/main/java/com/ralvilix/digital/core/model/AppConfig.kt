package com.ralvilix.digital.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.net.URI

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON. Fields without SerializedName (version_name,
 * version_code, countryCode) are matched by their own names. A key such as "strings.en" is a
 * literal flat key, not a nested path. Some property names differ from their keys, e.g.
 * site_id_sng reads "sg_site_id". A config without main_host gets the app's own host
 * (R.string.host_url) from DataCaching; the loyalty and vision endpoints default to paths under it.
 */
data class AppConfig(
        @SerializedName("ocapi_version")
        val ocapi_version: String = "v18_6",
        @SerializedName("main_host")
        var main_host: String = "",
        @SerializedName("site_id")
        var site_id: String = "kiabi-transactional-UAE",
        @SerializedName("sg_site_id")
        var site_id_sng: String = "kiabi-scanandgo-UAE",
        @SerializedName("artic_host")
        val artic_host: String = "",
        @SerializedName("loyalty_api")
        val loyalty_endpoint: String = "loyalty/api/v1/",
        @SerializedName("visual_search_api")
        val vision_endpoint: String = "vision",

        var version_name : String ="",
        var version_code: Int =0,
        var countryCode: String = "AE",
        @SerializedName("enable_force_update")
        val enable_force_update : Boolean = false,

        @SerializedName("enable_maintenance")
        val enable_maintenance : Boolean = false,

        @SerializedName("strings.en")
        val stringListEn: String = "",

        @SerializedName("strings.ar")
        val stringListAr: String = "",

        @SerializedName("enable_barcode")
        val enable_barcode: Boolean = false,

        @SerializedName("enable_image")
        val enable_image_search: Boolean = false,

        @SerializedName("enable_scan_and_buy")
        val enableScanAndBuy: Boolean = false,

        @SerializedName("enable_express_delivery")
        val enable_express_delivery: Boolean = false,

        @SerializedName("enable_invite_only")
        val enableInviteOnly: Boolean = false,

        @SerializedName("emp_promo_id")
        val employeeDiscountCode: String = "ZEMP",

        @SerializedName("enable_social")
        val enable_social: Boolean = false,

        @SerializedName("enable_social_g")
        val enable_social_g: Boolean = false
): Serializable {
    /**
     * An endpoint of this config as a full URL: a relative one (like the defaults of
     * loyalty_endpoint and vision_endpoint) is taken under main_host, an absolute one is kept.
     */
    fun urlOf(endpoint: String): String = URI(main_host).resolve(endpoint).toString()
}
