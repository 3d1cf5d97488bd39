/*
 * Reads and writes CategoryResponse as JSON with Moshi, handing each field to an adapter obtained
 * from the Moshi instance at construction. fromJson accepts fields in any order and stores them in
 * locals, then builds the object, failing when id is missing or null. toJson writes all five names
 * in a fixed order.
 */
package com.ralvilix.core.data.category.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoryResponseJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<CategoryResponse>() {
	/**
	 * The index in this list is the value selectName returns, so the when branches 0 to 4 must
	 * keep this order.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("largeImage",
			"childCategories", "description", "id", "name")

	/**
	 * Shared by largeImage, description and name.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
			moshi.adapter<String?>(String::class.java, emptySet(), "largeImage")

	/**
	 * Each element goes back through Moshi's CategoryResponse adapter, so nested categories are
	 * parsed recursively.
	 */
	private val nullableListOfCategoryResponseAdapter:
			JsonAdapter<List<CategoryResponse>?> = moshi.adapter<List<CategoryResponse>?>(Types.newParameterizedType(List::class.java, CategoryResponse::class.java), emptySet(), "childCategories")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
			emptySet(), "id")

	override fun toString(): String = buildString(38) {
		append("GeneratedJsonAdapter(").append("CategoryResponse").append(')')
	}

	override fun fromJson(reader: JsonReader): CategoryResponse {
		var largeImage: String? = null
		var childCategories: List<CategoryResponse>? = null
		var description: String? = null
		var id: String? = null
		var name: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			// selectName returns -1 for names outside options. A repeated name overwrites the
			// earlier value.
			when (reader.selectName(options)) {
				0 -> largeImage = nullableStringAdapter.fromJson(reader)
				1 -> childCategories = nullableListOfCategoryResponseAdapter.fromJson(reader)
				2 -> description = nullableStringAdapter.fromJson(reader)
				// An explicit JSON null id fails here. An absent id fails only after the loop, at
				// construction.
				3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
						reader)
				4 -> name = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return CategoryResponse(
				largeImage = largeImage,
				childCategories = childCategories,
				description = description,
				id = id ?: throw Util.missingProperty("id", "id", reader),
				name = name
		)
	}

	override fun toJson(writer: JsonWriter, value: CategoryResponse?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("largeImage")
		nullableStringAdapter.toJson(writer, value.largeImage)
		writer.name("childCategories")
		nullableListOfCategoryResponseAdapter.toJson(writer, value.childCategories)
		writer.name("description")
		nullableStringAdapter.toJson(writer, value.description)
		writer.name("id")
		stringAdapter.toJson(writer, value.id)
		writer.name("name")
		nullableStringAdapter.toJson(writer, value.name)
		writer.endObject()
	}
}
