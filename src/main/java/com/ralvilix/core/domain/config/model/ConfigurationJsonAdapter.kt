/*
 * Converts a Configuration to and from a flat JSON object with Moshi. The constructor fetches one
 * adapter per value type from the given Moshi, and both directions reuse them across all fifteen
 * keys. fromJson reads keys in any order, matches each against options by index, parses the value
 * with the matching adapter and builds the Configuration only after the whole object is read.
 * toJson writes all fifteen keys back under the same names, so written output can be read again.
 */
package com.ralvilix.core.domain.config.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<Configuration>() {

    /**
     * Each name's position is the index that selectName returns, and the cases 0 to 14 in fromJson
     * rely on it, so inserting a name here shifts every later case. The first five keys differ
     * from their property names, for example "social_login" fills isSocialLoginEnabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enable_barcode", "enable_force_update", "enable_maintenance",
        "enable_appreview", "social_login", "staticLinks", "loyaltyBurnRatio",
        "loyaltyEarnRatio", "salutations", "availableHDPayments",
        "availableCNCPayments", "pdpReturnsAndRefund", "webElementsToHide",
        "contactNumber", "contactEmail"
    )
    /**
     * One adapter serves all five boolean keys, and the third argument labels only this lookup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBarcodeEnabled")
    /**
     * A parameterized type is built because List<StaticLink> cannot be expressed as a plain class
     * literal.
     */
    private val listOfStaticLinkAdapter: JsonAdapter<List<StaticLink>> = moshi.adapter(Types.newParameterizedType(List::class.java, StaticLink::class.java), emptySet(), "staticLinks")
    /**
     * Shared by both loyalty ratios.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "loyaltyBurnRatio")
    /**
     * Shared by salutations and both payment lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "salutations")
    /**
     * Shared by the four string keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pdpReturnsAndRefund")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Configuration)"
    }

    /**
     * Each local stays null until its key is seen, and a repeated key overwrites the earlier
     * value. An explicit JSON null throws unexpectedNull at once, while an absent key throws
     * missingProperty only after the loop.
     */
    override fun fromJson(reader: JsonReader): Configuration {
        var isBarcodeEnabled: Boolean? = null
        var shouldForceUpdate: Boolean? = null
        var isMaintenanceEnabled: Boolean? = null
        var isAppReviewAllowed: Boolean? = null
        var isSocialLoginEnabled: Boolean? = null
        var staticLinks: List<StaticLink>? = null
        var loyaltyBurnRatio: Double? = null
        var loyaltyEarnRatio: Double? = null
        var salutations: List<String>? = null
        var availableHDPayments: List<String>? = null
        var availableCNCPayments: List<String>? = null
        var pdpReturnsAndRefund: String? = null
        var webElementsToHide: String? = null
        var contactNumber: String? = null
        var contactEmail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // For input {"enable_barcode": null}, parsing stops here with an error naming both
                // isBarcodeEnabled and enable_barcode.
                0 -> isBarcodeEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBarcodeEnabled", "enable_barcode", reader)
                1 -> shouldForceUpdate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shouldForceUpdate", "enable_force_update", reader)
                2 -> isMaintenanceEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMaintenanceEnabled", "enable_maintenance", reader)
                3 -> isAppReviewAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAppReviewAllowed", "enable_appreview", reader)
                4 -> isSocialLoginEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSocialLoginEnabled", "social_login", reader)
                5 -> staticLinks = listOfStaticLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staticLinks", "staticLinks", reader)
                6 -> loyaltyBurnRatio = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loyaltyBurnRatio", "loyaltyBurnRatio", reader)
                7 -> loyaltyEarnRatio = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loyaltyEarnRatio", "loyaltyEarnRatio", reader)
                8 -> salutations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salutations", "salutations", reader)
                9 -> availableHDPayments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableHDPayments", "availableHDPayments", reader)
                10 -> availableCNCPayments = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableCNCPayments", "availableCNCPayments", reader)
                11 -> pdpReturnsAndRefund = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pdpReturnsAndRefund", "pdpReturnsAndRefund", reader)
                12 -> webElementsToHide = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webElementsToHide", "webElementsToHide", reader)
                13 -> contactNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactNumber", "contactNumber", reader)
                14 -> contactEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactEmail", "contactEmail", reader)
                else -> {
                    // An unmatched name is not consumed by selectName, so it is skipped before its
                    // value. Nested objects or arrays are skipped whole, so unknown keys never
                    // cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the checks below means a missing key is reported only after
        // the full object has been consumed.
        reader.endObject()

        // Every property is required. An object holding all keys except "contactEmail" passes the
        // loop but throws here. Checks run in argument order, so when several keys are absent the
        // first one listed is reported.
        return Configuration(
            isBarcodeEnabled = isBarcodeEnabled ?: throw Util.missingProperty("isBarcodeEnabled", "enable_barcode", reader),
            shouldForceUpdate = shouldForceUpdate ?: throw Util.missingProperty("shouldForceUpdate", "enable_force_update", reader),
            isMaintenanceEnabled = isMaintenanceEnabled ?: throw Util.missingProperty("isMaintenanceEnabled", "enable_maintenance", reader),
            isAppReviewAllowed = isAppReviewAllowed ?: throw Util.missingProperty("isAppReviewAllowed", "enable_appreview", reader),
            isSocialLoginEnabled = isSocialLoginEnabled ?: throw Util.missingProperty("isSocialLoginEnabled", "social_login", reader),
            staticLinks = staticLinks ?: throw Util.missingProperty("staticLinks", "staticLinks", reader),
            loyaltyBurnRatio = loyaltyBurnRatio ?: throw Util.missingProperty("loyaltyBurnRatio", "loyaltyBurnRatio", reader),
            loyaltyEarnRatio = loyaltyEarnRatio ?: throw Util.missingProperty("loyaltyEarnRatio", "loyaltyEarnRatio", reader),
            salutations = salutations ?: throw Util.missingProperty("salutations", "salutations", reader),
            availableHDPayments = availableHDPayments ?: throw Util.missingProperty("availableHDPayments", "availableHDPayments", reader),
            availableCNCPayments = availableCNCPayments ?: throw Util.missingProperty("availableCNCPayments", "availableCNCPayments", reader),
            pdpReturnsAndRefund = pdpReturnsAndRefund ?: throw Util.missingProperty("pdpReturnsAndRefund", "pdpReturnsAndRefund", reader),
            webElementsToHide = webElementsToHide ?: throw Util.missingProperty("webElementsToHide", "webElementsToHide", reader),
            contactNumber = contactNumber ?: throw Util.missingProperty("contactNumber", "contactNumber", reader),
            contactEmail = contactEmail ?: throw Util.missingProperty("contactEmail", "contactEmail", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Configuration?) {
        // This adapter never writes JSON null for a whole Configuration, so callers that need that
        // must wrap it with nullSafe.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is always written, in the same order as options, with the same JSON names the
        // reader expects.
        writer.name("enable_barcode")
        booleanAdapter.toJson(writer, value.isBarcodeEnabled)
        writer.name("enable_force_update")
        booleanAdapter.toJson(writer, value.shouldForceUpdate)
        writer.name("enable_maintenance")
        booleanAdapter.toJson(writer, value.isMaintenanceEnabled)
        writer.name("enable_appreview")
        booleanAdapter.toJson(writer, value.isAppReviewAllowed)
        writer.name("social_login")
        booleanAdapter.toJson(writer, value.isSocialLoginEnabled)
        writer.name("staticLinks")
        listOfStaticLinkAdapter.toJson(writer, value.staticLinks)
        writer.name("loyaltyBurnRatio")
        doubleAdapter.toJson(writer, value.loyaltyBurnRatio)
        writer.name("loyaltyEarnRatio")
        doubleAdapter.toJson(writer, value.loyaltyEarnRatio)
        writer.name("salutations")
        listOfStringAdapter.toJson(writer, value.salutations)
        writer.name("availableHDPayments")
        listOfStringAdapter.toJson(writer, value.availableHDPayments)
        writer.name("availableCNCPayments")
        listOfStringAdapter.toJson(writer, value.availableCNCPayments)
        writer.name("pdpReturnsAndRefund")
        stringAdapter.toJson(writer, value.pdpReturnsAndRefund)
        writer.name("webElementsToHide")
        stringAdapter.toJson(writer, value.webElementsToHide)
        writer.name("contactNumber")
        stringAdapter.toJson(writer, value.contactNumber)
        writer.name("contactEmail")
        stringAdapter.toJson(writer, value.contactEmail)
        // The object is closed only after all fifteen name and value pairs have been written.
        writer.endObject()
    }
}
