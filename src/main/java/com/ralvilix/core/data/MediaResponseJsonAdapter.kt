/*
 * Converts MediaResponse to and from JSON with Moshi, using String adapters fetched once from the
 * Moshi instance. fromJson gathers each known key into a local, skips unknown keys, then builds
 * the object, failing on any required field that is absent or null. toJson always writes all six
 * keys in one fixed order, mediaSwatchUrl included even when null.
 */
package com.ralvilix.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MediaResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaResponse>() {
  /**
   * The index order here must match the when branches in fromJson: position 0 is mimeType and
   * position 5 is mediaSwatchUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mimeType", "defaultMediaUrl",
      "smallMediaUrl", "largeMediaUrl", "mediaThumbnailUrl", "mediaSwatchUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mimeType")

  /**
   * A separate nullable adapter lets a JSON null for mediaSwatchUrl be kept instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mediaSwatchUrl")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MediaResponse").append(')') }

  override fun fromJson(reader: JsonReader): MediaResponse {
    var mimeType: String? = null
    var defaultMediaUrl: String? = null
    var smallMediaUrl: String? = null
    var largeMediaUrl: String? = null
    var mediaThumbnailUrl: String? = null
    var mediaSwatchUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the next name in options, or -1 when it is none of the
      // six.
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present but null fails here with unexpectedNull; a key that never
          // appears fails later with missingProperty.
          mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
              "mimeType", reader)
        }
        1 -> {
          defaultMediaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultMediaUrl",
              "defaultMediaUrl", reader)
        }
        2 -> {
          smallMediaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smallMediaUrl",
              "smallMediaUrl", reader)
        }
        3 -> {
          largeMediaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("largeMediaUrl",
              "largeMediaUrl", reader)
        }
        4 -> {
          mediaThumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaThumbnailUrl",
              "mediaThumbnailUrl", reader)
        }
        // There is no null check, so an explicit null and an absent key both leave mediaSwatchUrl
        // null.
        5 -> mediaSwatchUrl = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so reading
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required local that is still null here means its key never appeared: JSON without
    // largeMediaUrl throws missingProperty for it. A duplicated key is not an error, and its last
    // value wins.
    return MediaResponse(
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mimeType", reader),
        defaultMediaUrl = defaultMediaUrl ?: throw Util.missingProperty("defaultMediaUrl", "defaultMediaUrl", reader),
        smallMediaUrl = smallMediaUrl ?: throw Util.missingProperty("smallMediaUrl", "smallMediaUrl", reader),
        largeMediaUrl = largeMediaUrl ?: throw Util.missingProperty("largeMediaUrl", "largeMediaUrl", reader),
        mediaThumbnailUrl = mediaThumbnailUrl ?: throw Util.missingProperty("mediaThumbnailUrl", "mediaThumbnailUrl", reader),
        mediaSwatchUrl = mediaSwatchUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: MediaResponse?) {
    // Only non-null values are accepted; a nullable MediaResponse must be written through a
    // nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mimeType")
    stringAdapter.toJson(writer, value.mimeType)
    writer.name("defaultMediaUrl")
    stringAdapter.toJson(writer, value.defaultMediaUrl)
    writer.name("smallMediaUrl")
    stringAdapter.toJson(writer, value.smallMediaUrl)
    writer.name("largeMediaUrl")
    stringAdapter.toJson(writer, value.largeMediaUrl)
    writer.name("mediaThumbnailUrl")
    stringAdapter.toJson(writer, value.mediaThumbnailUrl)
    writer.name("mediaSwatchUrl")
    nullableStringAdapter.toJson(writer, value.mediaSwatchUrl)
    writer.endObject()
  }
}
