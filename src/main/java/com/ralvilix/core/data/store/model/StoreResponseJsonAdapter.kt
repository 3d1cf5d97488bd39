/*
 * Converts between JSON objects and StoreResponse for Moshi. fromJson walks the object's keys once
 * and matches each against the options table by index. It hands each value to one of four shared
 * delegate adapters and skips unknown keys; keys never seen stay null. toJson writes all eleven
 * keys in a fixed order through the same delegates, and both directions use storeService for the
 * storeServices property, so output reads back to equal values.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StoreResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StoreResponse>() {
    /**
     * Position in this list is the index selectName returns, so it must line up with the branches
     * in fromJson; for example "location" sits at index 3 and lands in the location variable, and
     * reordering only one side misroutes values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contactInfo",
        "storeContactInfo",
        "events",
        "location",
        "name",
        "storeName",
        "services",
        "workingHours",
        "storeService",
        "storeWorkingHours",
        "storeId"
    )

    private val nullableContactInfoAdapter: JsonAdapter<ContactInfo?> =
        moshi.adapter(ContactInfo::class.java, emptySet(), "contactInfo")

    /**
     * One string adapter serves all six string keys; the last argument names only the first of
     * them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "events")

    private val nullableLocationAdapter: JsonAdapter<Location?> =
        moshi.adapter(Location::class.java, emptySet(), "location")

    /**
     * MutableMap::class.java is java.util.Map, so this builds the type Map<String, String> shared
     * by both hours keys.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "workingHours"
        )

    override fun fromJson(reader: JsonReader): StoreResponse? {
        var _reader = reader
        var contactInfo: ContactInfo? = null
        var storeContactInfo: ContactInfo? = null
        var events: String? = null
        var location: Location? = null
        var name: String? = null
        var storeName: String? = null
        var services: String? = null
        var workingHours: Map<String, String>? = null
        var storeService: String? = null
        var storeWorkingHours: Map<String, String>? = null
        var storeId: String? = null
        _reader.beginObject()
        while (_reader.hasNext()) {
            // A key repeated in the input is read again, and the later value overwrites the
            // earlier one.
            when (_reader.selectName(options)) {
                0 -> contactInfo = nullableContactInfoAdapter.fromJson(_reader)

                1 -> storeContactInfo = nullableContactInfoAdapter.fromJson(_reader)

                2 -> events = nullableStringAdapter.fromJson(_reader)

                3 -> location = nullableLocationAdapter.fromJson(_reader)

                4 -> name = nullableStringAdapter.fromJson(_reader)

                5 -> storeName = nullableStringAdapter.fromJson(_reader)

                6 -> services = nullableStringAdapter.fromJson(_reader)

                7 -> workingHours = nullableMapOfStringStringAdapter.fromJson(_reader)

                8 -> storeService = nullableStringAdapter.fromJson(_reader)

                9 -> storeWorkingHours = nullableMapOfStringStringAdapter.fromJson(_reader)

                10 -> storeId = nullableStringAdapter.fromJson(_reader)

                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    // selectName returns -1 without consuming the name, so skipName must come
                    // before skipValue discards the value, whether scalar, array or object.
                    _reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        _reader.endObject()
        // Named arguments make the order here irrelevant; the local storeService fills the
        // storeServices property.
        return StoreResponse(
            contactInfo = contactInfo,
            storeContactInfo = storeContactInfo,
            location = location,
            events = events,
            name = name,
            storeName = storeName,
            services = services,
            workingHours = workingHours,
            storeServices = storeService,
            storeWorkingHours = storeWorkingHours,
            storeId = storeId
        )
    }

    override fun toJson(writer: JsonWriter, value: StoreResponse?) {
        var _writer = writer
        if (value == null) {
            // A null StoreResponse is refused; wrapping with nullSafe() writes JSON null instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("contactInfo")
        // Each property goes to its delegate even when null; whether a null one appears as a key
        // with null follows the writer's serializeNulls setting.
        nullableContactInfoAdapter.toJson(_writer, value.contactInfo)
        _writer.name("storeContactInfo")
        nullableContactInfoAdapter.toJson(_writer, value.storeContactInfo)
        _writer.name("events")
        nullableStringAdapter.toJson(_writer, value.events)
        _writer.name("location")
        nullableLocationAdapter.toJson(_writer, value.location)
        _writer.name("name")
        nullableStringAdapter.toJson(_writer, value.name)
        _writer.name("storeName")
        nullableStringAdapter.toJson(_writer, value.storeName)
        _writer.name("services")
        nullableStringAdapter.toJson(_writer, value.services)
        _writer.name("workingHours")
        nullableMapOfStringStringAdapter.toJson(_writer, value.workingHours)
        // Written as storeService to match the name fromJson reads.
        _writer.name("storeService")
        nullableStringAdapter.toJson(_writer, value.storeServices)
        _writer.name("storeWorkingHours")
        nullableMapOfStringStringAdapter.toJson(_writer, value.storeWorkingHours)
        _writer.name("storeId")
        nullableStringAdapter.toJson(_writer, value.storeId)
        _writer.endObject()
    }

    /**
     * Labels this adapter in debug output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "StoreResponse" + ')'
    }
}
