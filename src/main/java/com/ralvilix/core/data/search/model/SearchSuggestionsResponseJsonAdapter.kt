/*
 * Converts SearchSuggestionsResponse to and from a JSON object through Moshi, handing each of its
 * five fields to a list or string adapter built once from the Moshi instance at construction.
 * fromJson accepts the keys in any order, keeps each value in a local variable and builds the
 * response only after the whole object is read. It skips unknown keys, and it throws if any field
 * other than didYouMean is null or absent. toJson always writes all five keys in one fixed order,
 * whatever order the input had.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchSuggestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSuggestionsResponse>() {
    /**
     * selectName returns the position of a matched name in this list, so this order must match the
     * when branches in fromJson (0 brandSuggestion through 4 productSuggestions); reordering it
     * would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brandSuggestion",
            "categorySuggestion", "didYouMean", "keywordSuggestion", "productSuggestions")

    private val listOfBrandSuggestionAdapter: JsonAdapter<List<BrandSuggestion>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BrandSuggestion::class.java),
            emptySet(), "brandSuggestion")

    private val listOfCategorySuggestionAdapter:
            JsonAdapter<List<CategorySuggestion>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            CategorySuggestion::class.java), emptySet(), "categorySuggestion")

    /**
     * This is the only adapter typed as nullable, because didYouMean is the only field that may
     * hold JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "didYouMean")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "keywordSuggestion")

    private val listOfProductSuggestionAdapter: JsonAdapter<List<ProductSuggestion>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductSuggestion::class.java),
            emptySet(), "productSuggestions")

    /**
     * The capacity 47 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 25
     * for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
            buildString(47) {
        append("GeneratedJsonAdapter(").append("SearchSuggestionsResponse").append(')') }

    override fun fromJson(reader: JsonReader): SearchSuggestionsResponse {
        // Each local starts as null, so a null left after the loop means the key never appeared;
        // an explicit JSON null for a required field is rejected inside the loop instead.
        var brandSuggestion: List<BrandSuggestion>? = null
        var categorySuggestion: List<CategorySuggestion>? = null
        var didYouMean: String? = null
        var keywordSuggestion: List<String>? = null
        var productSuggestions: List<ProductSuggestion>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key takes the same branch again, so the last value read wins.
            when (reader.selectName(options)) {
                0 -> brandSuggestion = listOfBrandSuggestionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("brandSuggestion", "brandSuggestion", reader)
                1 -> categorySuggestion = listOfCategorySuggestionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("categorySuggestion", "categorySuggestion",
                        reader)
                // An explicit null is stored as is, so absent and null both leave didYouMean null.
                2 -> didYouMean = nullableStringAdapter.fromJson(reader)
                3 -> keywordSuggestion = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("keywordSuggestion", "keywordSuggestion",
                        reader)
                4 -> productSuggestions = listOfProductSuggestionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("productSuggestions", "productSuggestions",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both consumed, so the next hasNext and selectName
                    // start at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only brandSuggestion and categorySuggestion gets this far
        // and then throws missingProperty for keywordSuggestion, the first absent required field
        // checked.
        return SearchSuggestionsResponse(
                brandSuggestion = brandSuggestion ?: throw Util.missingProperty("brandSuggestion",
            "brandSuggestion", reader),
                categorySuggestion = categorySuggestion ?: throw
                Util.missingProperty("categorySuggestion", "categorySuggestion", reader),
                didYouMean = didYouMean,
                keywordSuggestion = keywordSuggestion ?: throw
                Util.missingProperty("keywordSuggestion", "keywordSuggestion", reader),
                productSuggestions = productSuggestions ?: throw
                Util.missingProperty("productSuggestions", "productSuggestions", reader)
        )
    }

    /**
     * The keys are written in fixed order, and didYouMean is written even when it is null, so the
     * output always has five keys.
     */
    override fun toJson(writer: JsonWriter, value: SearchSuggestionsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
            " values.")
        }
        writer.beginObject()
        writer.name("brandSuggestion")
        listOfBrandSuggestionAdapter.toJson(writer, value.brandSuggestion)
        writer.name("categorySuggestion")
        listOfCategorySuggestionAdapter.toJson(writer, value.categorySuggestion)
        writer.name("didYouMean")
        nullableStringAdapter.toJson(writer, value.didYouMean)
        writer.name("keywordSuggestion")
        listOfStringAdapter.toJson(writer, value.keywordSuggestion)
        writer.name("productSuggestions")
        listOfProductSuggestionAdapter.toJson(writer, value.productSuggestions)
        writer.endObject()
    }
}
