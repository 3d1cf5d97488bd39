/*
 * Converts OTPResponse to and from JSON with Moshi. Both fields are nullable, so fromJson never
 * fails on a missing or null key. Unknown keys are skipped, and a repeated key keeps its last
 * value. toJson writes message and then status.
 */
package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class OTPResponseJsonAdapter(
	moshi: Moshi
) : JsonAdapter<OTPResponse>() {

	private val options: JsonReader.Options = JsonReader.Options.of("message", "status")

	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "message")

	/**
	 * 33 is the exact length of "GeneratedJsonAdapter(OTPResponse)".
	 */
	override fun toString(): String = buildString(33) {
		append("GeneratedJsonAdapter(").append("OTPResponse").append(')')
	}

	override fun fromJson(reader: JsonReader): OTPResponse {
		var message: String? = null
		var status: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// Index 0 or 1 follows the order of names in options, and -1 marks an unknown key.
			when (reader.selectName(options)) {
				0 -> message = nullableStringAdapter.fromJson(reader)
				1 -> status = nullableStringAdapter.fromJson(reader)
				else -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		return OTPResponse(message = message, status = status)
	}

	override fun toJson(writer: JsonWriter, value: OTPResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("message")
		nullableStringAdapter.toJson(writer, value.message)
		writer.name("status")
		nullableStringAdapter.toJson(writer, value.status)
		writer.endObject()
	}
}
