/*
 * Converts SearchParams to and from a JSON object. Parsing records which of the four keys appeared
 * in a bitmask. It then calls, through reflection, the constructor that applies defaults for
 * absent parameters; that constructor is looked up once and cached. Writing always emits all four
 * keys, whether null or not.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchParams>() {
  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SearchParams").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("brandId", "searchTerm", "categoryId", "filterBy")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "brandId")

  private val nullableListOfFacetResponseAdapter: JsonAdapter<List<FacetResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacetResponse::class.java), emptySet(), "filterBy")

  /**
   * Volatile, so a constructor cached by one thread is visible to others. If two threads race, the
   * lookup is simply repeated.
   */
  @Volatile
  private var constructorRef: Constructor<SearchParams>? = null

  override fun fromJson(reader: JsonReader): SearchParams {
    var brandId: String? = null
    var searchTerm: String? = null
    var categoryId: String? = null
    var filterBy: List<FacetResponse>? = null
    // Bit i cleared means field i was present; set bits take the constructor defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          brandId = nullableStringAdapter.fromJson(reader)
          // Clears bit 0. For a body holding only searchTerm, mask0 ends as 0xfffffffd: bits 0, 2
          // and 3 stay set, so brandId, categoryId and filterBy take their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          searchTerm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          categoryId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          filterBy = nullableListOfFacetResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types must list the four properties, then the Int mask, then the marker type,
    // in that order. Otherwise getDeclaredConstructor throws NoSuchMethodException.
    val constructor = constructorRef
        ?: SearchParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter. A key present with a JSON null still clears
    // its bit, so null is passed as an explicit value rather than as a default.
    return constructor.newInstance(brandId, searchTerm, categoryId, filterBy, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: SearchParams?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("brandId")
    nullableStringAdapter.toJson(writer, value.brandId)
    writer.name("searchTerm")
    nullableStringAdapter.toJson(writer, value.searchTerm)
    writer.name("categoryId")
    nullableStringAdapter.toJson(writer, value.categoryId)
    writer.name("filterBy")
    nullableListOfFacetResponseAdapter.toJson(writer, value.filterBy)
    writer.endObject()
  }
}
