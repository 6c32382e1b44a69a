/*
 * Converts an ActivitySearchCatalog to and from a JSON object keyed catalogId, catalogName,
 * eventTypes and devices. Each field has a delegate adapter taken from the Moshi passed in. The
 * two list adapters hand each element on to the adapter that Moshi holds for
 * ActivitySearchEventType and ActivitySearchDevice. Every key is required, and none may be null.
 */
package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ActivitySearchCatalogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivitySearchCatalog>() {

    /**
     * The position of each name is the branch number in fromJson's when. Adding a key means adding
     * it here and adding a branch with the next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("catalogId", "catalogName", "eventTypes", "devices")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "catalogId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "catalogName")

    /**
     * Built from the Moshi instance, so element conversion is the job of whatever adapter that
     * Moshi resolves for ActivitySearchEventType.
     */
    private val listOfEventTypeAdapter: JsonAdapter<List<ActivitySearchEventType>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActivitySearchEventType::class.java), emptySet(), "eventTypes"
    )

    private val listOfDeviceAdapter: JsonAdapter<List<ActivitySearchDevice>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActivitySearchDevice::class.java), emptySet(), "devices"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ActivitySearchCatalog)"

    override fun fromJson(reader: JsonReader): ActivitySearchCatalog {
        var catalogId: Int? = null
        var catalogName: String? = null
        var eventTypes: List<ActivitySearchEventType>? = null
        var devices: List<ActivitySearchDevice>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the last value wins, because each branch
            // simply overwrites its local.
            when (reader.selectName(options)) {
                0 -> catalogId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalogId", "catalogId", reader)
                1 -> catalogName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("catalogName", "catalogName", reader)
                2 -> eventTypes = listOfEventTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypes", "eventTypes", reader)
                3 -> devices = listOfDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("devices", "devices", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property must be present: an absent key throws a missing-property error. For
        // example, {"catalogId":3,"catalogName":"x","eventTypes":[]} fails on devices. Empty lists
        // are accepted.
        return ActivitySearchCatalog(
            catalogId = catalogId ?: throw Util.missingProperty("catalogId", "catalogId", reader),
            catalogName = catalogName ?: throw Util.missingProperty("catalogName", "catalogName", reader),
            eventTypes = eventTypes ?: throw Util.missingProperty("eventTypes", "eventTypes", reader),
            devices = devices ?: throw Util.missingProperty("devices", "devices", reader),
        )
    }

    /**
     * A null catalog throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ActivitySearchCatalog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and both lists are written in full, even
        // when empty.
        writer.beginObject()
        writer.name("catalogId")
        intAdapter.toJson(writer, value_.catalogId)
        writer.name("catalogName")
        stringAdapter.toJson(writer, value_.catalogName)
        writer.name("eventTypes")
        listOfEventTypeAdapter.toJson(writer, value_.eventTypes)
        writer.name("devices")
        listOfDeviceAdapter.toJson(writer, value_.devices)
        writer.endObject()
    }
}
