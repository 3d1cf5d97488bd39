/*
 * Converts SlotResponse to and from JSON by passing each field to a Moshi adapter that the
 * constructor fetches once. Reading matches each key against a fixed option table and skips keys
 * it does not know. It builds the object only after the closing brace, so a missing required field
 * is reported there. Writing emits the four fields in a fixed order.
 */
package com.ralvilix.core.data.home.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SlotResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SlotResponse>() {
  /**
   * selectName returns a position in this list, so the cases 0 to 3 in fromJson must stay in the
   * same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("assets", "slotId", "slotType",
      "slotTitle")

  private val listOfAssetResponseAdapter: JsonAdapter<List<AssetResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetResponse::class.java),
      emptySet(), "assets")

  /**
   * This one non-null String adapter is shared by slotId and slotType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "slotId")

  /**
   * It has the same String type, but its result may be null, so an explicit JSON null is accepted
   * for slotTitle.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "slotTitle")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SlotResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): SlotResponse {
    var assets: List<AssetResponse>? = null
    var slotId: String? = null
    var slotType: String? = null
    var slotTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the matching option index, or -1 for a name that is not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once, while the object is still
        // being read. A repeated key simply overwrites the earlier value.
        0 -> assets = listOfAssetResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("assets", "assets", reader)
        1 -> slotId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotId", "slotId",
            reader)
        2 -> slotType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotType",
            "slotType", reader)
        3 -> slotTitle = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after the whole object has been read. For example,
    // {"assets":[],"slotId":"a"} reads fully and then fails on the missing slotType.
    return SlotResponse(
        assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
        slotId = slotId ?: throw Util.missingProperty("slotId", "slotId", reader),
        slotType = slotType ?: throw Util.missingProperty("slotType", "slotType", reader),
        slotTitle = slotTitle
    )
  }

  override fun toJson(writer: JsonWriter, value: SlotResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assets")
    listOfAssetResponseAdapter.toJson(writer, value.assets)
    writer.name("slotId")
    stringAdapter.toJson(writer, value.slotId)
    writer.name("slotType")
    stringAdapter.toJson(writer, value.slotType)
    writer.name("slotTitle")
    nullableStringAdapter.toJson(writer, value.slotTitle)
    writer.endObject()
  }
}
