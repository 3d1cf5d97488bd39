// Stand-in for the shop's backend API: small JSON-tree helpers (Gson) shared by the route files.
package com.ralvilix.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

internal val gson: Gson = Gson()

/** A JSON object from pairs; null values are left out, as the app's Moshi models treat absent and null alike. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((key, value) in pairs) if (value != null) add(key, json(value))
}

internal fun json(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Double -> JsonPrimitive(money(value))
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> if (v != null) add(k.toString(), json(v)) } }
    is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
    else -> gson.toJsonTree(value)
}

/** Amounts are kept to two decimals, as the shop prices them. */
internal fun money(value: Double): Double = Math.round(value * 100.0) / 100.0

/** An amount as text with two decimals, e.g. "141.00". */
internal fun decimal(value: Double): String = String.format(Locale.ROOT, "%.2f", value)

internal fun JsonObject.el(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }
internal fun JsonObject.str(key: String): String? = el(key)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.int(key: String): Int? = el(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble.toInt() }.getOrNull() }
internal fun JsonObject.dbl(key: String): Double? = el(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }
internal fun JsonObject.bool(key: String): Boolean? = el(key)?.takeIf { it.isJsonPrimitive }?.let {
    if (it.asJsonPrimitive.isBoolean) it.asBoolean else it.asString.equals("true", ignoreCase = true)
}
internal fun JsonObject.objOf(key: String): JsonObject? = el(key)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.objects(key: String): List<JsonObject> =
    el(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
internal fun JsonObject.strings(key: String): List<String> =
    el(key)?.takeIf { it.isJsonArray }?.asJsonArray?.filter { it.isJsonPrimitive }?.map { it.asString } ?: emptyList()

/** Order and history dates in the first pattern the app's DateUtils reads: yyyy-MM-dd'T'HH:mm'Z' (UTC). */
internal fun isoMinute(at: Instant = Instant.now()): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm'Z'").withZone(ZoneOffset.UTC).format(at)

/** Timestamps in the app's second pattern, yyyy-MM-dd HH:mm:ss (UTC); used for loyalty billing times. */
internal fun isoSeconds(at: Instant = Instant.now()): String =
    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(at)

internal fun slug(text: String): String = text.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
