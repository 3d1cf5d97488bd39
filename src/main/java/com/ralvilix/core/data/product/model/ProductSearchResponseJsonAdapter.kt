/*
 * Converts ProductSearchResponse to and from JSON with Moshi's streaming reader and writer,
 * handing each field to a sub-adapter fetched from the Moshi instance once, at construction.
 * fromJson walks the object's keys, matches each by its position in options, stores the value in a
 * local, and then builds the response. Only "products" and "totalProductCount" are required and
 * must be non-null. Two keys differ from their property names: "allFacets" fills facetResponses
 * and "selectedFilterBy" fills selectedFilters. toJson writes the same six keys in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ProductSearchResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProductSearchResponse>() {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches 0 to 5; reordering the strings sends values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("products", "totalProductCount",
            "allFacets", "selectedFilterBy", "selectedSortBy", "availableSortOptions")

    /**
     * The last argument names the property, which Moshi uses in its error reporting for this
     * adapter.
     */
    private val listOfProductResponseAdapter: JsonAdapter<List<ProductResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductResponse::class.java),
            emptySet(), "productsList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "totalCount")

    /**
     * Shared by allFacets and selectedFilterBy because both hold lists of FacetResponse.
     */
    private val nullableListOfFacetResponseAdapter: JsonAdapter<List<FacetResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FacetResponse::class.java),
            emptySet(), "facetResponses")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "selectedSortBy")

    private val nullableListOfAvailableSortOptionAdapter:
            JsonAdapter<List<AvailableSortOption>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            AvailableSortOption::class.java), emptySet(), "availableSortOptions")

    /**
     * The capacity 43 is the exact length of the result: 21 characters of prefix, 21 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ProductSearchResponse").append(')') }

    override fun fromJson(reader: JsonReader): ProductSearchResponse {
        // A local that is still null means the key was absent, or for optional keys, present as
        // JSON null; the required ones are checked after the loop.
        var productsList: List<ProductResponse>? = null
        var totalCount: Int? = null
        var facetResponses: List<FacetResponse>? = null
        var selectedFilters: List<FacetResponse>? = null
        var selectedSortBy: String? = null
        var availableSortOptions: List<AvailableSortOption>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching index in options, or -1 for a name not listed.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A key that is present with an explicit JSON null is rejected here with
                    // unexpectedNull, which is separate from the missing-key error raised after
                    // the loop.
                    productsList = this.listOfProductResponseAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productsList", "products", reader)
                }
                1 -> {
                    totalCount = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalCount", "totalProductCount", reader)
                }
                // If a key repeats, the last value read wins.
                2 -> facetResponses = this.nullableListOfFacetResponseAdapter.fromJson(reader)
                3 -> selectedFilters = this.nullableListOfFacetResponseAdapter.fromJson(reader)
                4 -> selectedSortBy = this.nullableStringAdapter.fromJson(reader)
                5 -> availableSortOptions = this.nullableListOfAvailableSortOptionAdapter.fromJson(reader)
                -1 -> {
                    // The unknown name and its whole value must both be consumed, or the next
                    // hasNext and selectName calls would be out of step with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"products":[]} gets through the loop, then throws missingProperty for
        // totalCount because "totalProductCount" never appeared.
        return ProductSearchResponse(
                productsList = productsList ?: throw Util.missingProperty("productsList", "products",
                         reader),
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "totalProductCount", reader),
                facetResponses = facetResponses,
                selectedFilters = selectedFilters,
                selectedSortBy = selectedSortBy,
                availableSortOptions = availableSortOptions
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductSearchResponse?) {
        // This adapter does not accept null itself; callers wrap it with nullSafe to allow null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("products")
        this.listOfProductResponseAdapter.toJson(writer, value.productsList)
        writer.name("totalProductCount")
        this.intAdapter.toJson(writer, value.totalCount)
        writer.name("allFacets")
        this.nullableListOfFacetResponseAdapter.toJson(writer, value.facetResponses)
        writer.name("selectedFilterBy")
        this.nullableListOfFacetResponseAdapter.toJson(writer, value.selectedFilters)
        writer.name("selectedSortBy")
        this.nullableStringAdapter.toJson(writer, value.selectedSortBy)
        writer.name("availableSortOptions")
        this.nullableListOfAvailableSortOptionAdapter.toJson(writer, value.availableSortOptions)
        writer.endObject()
    }
}
