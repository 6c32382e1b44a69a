/*
 * Converts a ResponseCategory to and from a JSON object with the keys categoryId, eventTypes and
 * deviceIds. It holds the same three fields as CategoryFilterItem, but its keys are lower camel
 * case. Any key may be absent and then keeps the class's default. Unknown keys are skipped, and
 * toJson writes all three keys.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ResponseCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseCategory>() {

    /**
     * Matching is exact, so the capitalised keys that CategoryFilterItemJsonAdapter reads
     * (CategoryId and so on) are skipped here as unknown and leave the defaults.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "eventTypes", "deviceIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryId")

    /**
     * A single List<String> adapter handles both eventTypes and deviceIds.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "eventTypes"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ResponseCategory)"

    /**
     * A key that is absent keeps the class's default; an explicit JSON null is rejected.
     */
    override fun fromJson(reader: JsonReader): ResponseCategory {
        var categoryId: String? = null
        var eventTypes: List<String>? = null
        var deviceIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId", "categoryId", reader)
                1 -> eventTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypes", "eventTypes", reader)
                2 -> deviceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceIds", "deviceIds", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // One default instance supplies the fallback for every absent key. For example,
        // {"categoryId":"5"} gives categoryId "5" with the default event types and device ids.
        val defaults = ResponseCategory()
        return ResponseCategory(
            categoryId = categoryId ?: defaults.categoryId,
            eventTypes = eventTypes ?: defaults.eventTypes,
            deviceIds = deviceIds ?: defaults.deviceIds,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written in options order, so a round trip through fromJson gives back
        // an equal value.
        writer.beginObject()
        writer.name("categoryId")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("eventTypes")
        listOfStringAdapter.toJson(writer, value_.eventTypes)
        writer.name("deviceIds")
        listOfStringAdapter.toJson(writer, value_.deviceIds)
        writer.endObject()
    }
}
