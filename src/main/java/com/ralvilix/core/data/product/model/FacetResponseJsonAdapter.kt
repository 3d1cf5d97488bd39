/*
 * Reads and writes FacetResponse as JSON by streaming through a JsonReader or JsonWriter. Field
 * values go to adapters that are fetched once from the Moshi instance at construction. fromJson
 * collects each known key into a local and skips unknown keys. It builds the object only after the
 * whole JSON object is consumed, so a missing required string can still be detected.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // The JSonAdapter for [FacetResponse].
 * ```
 */
class FacetResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FacetResponse>() {
  /**
   * selectName returns positions in this list, so 0 is facetName and 3 is range; reordering it
   * breaks the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("facetName", "facetType",
      "facetValues", "range")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "filterName")

  private val nullableListOfFacetValueAdapter: JsonAdapter<List<FacetValue>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacetValue::class.java), emptySet(),
      "facetValues")

  private val nullableRangeResponseAdapter: JsonAdapter<RangeResponse?> =
      moshi.adapter(RangeResponse::class.java, emptySet(), "facetRange")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FacetResponse").append(')') }

  override fun fromJson(reader: JsonReader): FacetResponse {
    var filterName: String? = null
    var filterType: String? = null
    var facetValues: List<FacetValue>? = null
    var facetRange: RangeResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required string fails here, while a key that never appears
        // is caught later, when the object is built.
        0 -> filterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterName",
            "facetName", reader)

        1 -> filterType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filterType",
            "facetType", reader)

        // Both null and a missing key leave facetValues null, and a repeated key overwrites the
        // earlier value.
        2 -> facetValues = nullableListOfFacetValueAdapter.fromJson(reader)
        3 -> facetRange = nullableRangeResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FacetResponse(
        filterName = filterName ?: throw Util.missingProperty("filterName", "facetName", reader),
        filterType = filterType ?: throw Util.missingProperty("filterType", "facetType", reader),
        facetValues = facetValues,
        facetRange = facetRange,
    )
  }

  /**
   * Every name is written, but when the writer does not serialize nulls, Moshi drops the names
   * whose value is null.
   */
  override fun toJson(writer: JsonWriter, value: FacetResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("facetName")
    stringAdapter.toJson(writer, value.filterName)
    writer.name("facetType")
    stringAdapter.toJson(writer, value.filterType)
    writer.name("facetValues")
    nullableListOfFacetValueAdapter.toJson(writer, value.facetValues)
    writer.name("range")
    nullableRangeResponseAdapter.toJson(writer, value.facetRange)
    writer.endObject()
  }
}
