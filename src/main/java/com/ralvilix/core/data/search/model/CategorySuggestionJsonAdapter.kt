/*
 * Converts CategorySuggestion to and from a JSON object with the keys keyword and category.
 * fromJson uses the same name-matching loop as the brand adapter: it fills local nullables and
 * constructs the object only after endObject. toJson always emits keyword before category, using
 * the String and SuggestedCategory adapters taken from Moshi at construction.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategorySuggestionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CategorySuggestion>() {

    /**
     * Positions matter: selectName returns 0 for keyword and 1 for category, which the when in
     * fromJson relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keyword", "category")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "keyword"
    )

    private val suggestedCategoryAdapter: JsonAdapter<SuggestedCategory> = moshi.adapter(
        SuggestedCategory::class.java,
        emptySet(),
        "category"
    )

    /**
     * 40 equals 21 prefix characters plus 18 for CategorySuggestion plus the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CategorySuggestion").append(')')
    }

    override fun fromJson(reader: JsonReader): CategorySuggestion {
        var keyword: String? = null
        var category: SuggestedCategory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"keyword":"shoes","x":1,"category":{...}} sets keyword, skips x, then
            // sets category; a duplicate key keeps its last value.
            when (reader.selectName(options)) {
                0 -> keyword = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("keyword", "keyword", reader)
                1 -> category = suggestedCategoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty, which differs from the unexpectedNull raised
        // inside the loop for a key present with a null value.
        return CategorySuggestion(
            keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
            category = category ?: throw Util.missingProperty("category", "category", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CategorySuggestion?) {
        // Non-null is required here; nullSafe gives an adapter that accepts null.
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value.keyword)
        writer.name("category")
        suggestedCategoryAdapter.toJson(writer, value.category)
        writer.endObject()
    }


}
