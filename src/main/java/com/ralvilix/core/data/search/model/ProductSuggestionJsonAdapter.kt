/*
 * Converts a ProductSuggestion to and from JSON and requires both keyword and product. fromJson
 * collects the fields into nullable local variables and skips unknown names. It fails at once on
 * an explicit JSON null, and after the object closes it fails on any field it never saw. toJson
 * hands the product to the ProductResponse adapter taken from the same Moshi instance.
 */
package com.ralvilix.core.data.search.model

import com.ralvilix.core.data.product.model.ProductResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductSuggestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductSuggestion>() {
  /**
   * The indexes from selectName follow this order: 0 is keyword, 1 is product, and -1 is any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("keyword", "product")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "keyword")

  private val productResponseAdapter: JsonAdapter<ProductResponse> =
      moshi.adapter(ProductResponse::class.java, emptySet(), "product")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ProductSuggestion").append(')') }

  public override fun fromJson(reader: JsonReader): ProductSuggestion {
    var keyword: String? = null
    var product: ProductResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null, such as "keyword": null, fails here, before the rest of the object is
        // read.
        0 -> keyword = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
            "keyword", reader)
        1 -> product = this.productResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("product", "product", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing field is only caught after endObject, so the error comes once the whole object has
    // been read.
    return ProductSuggestion(
        keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ProductSuggestion?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keyword")
    this.stringAdapter.toJson(writer, value.keyword)
    writer.name("product")
    this.productResponseAdapter.toJson(writer, value.product)
    writer.endObject()
  }
}
