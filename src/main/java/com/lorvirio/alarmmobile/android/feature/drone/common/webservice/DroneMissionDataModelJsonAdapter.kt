/*
 * Converts drone missions between JSON and DroneMissionDataModel. fromJson collects each known key
 * into a local, then after the object ends checks that every required one was seen and builds the
 * model. toJson writes all five keys back. The JSON key pois maps to the poiIds property.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Only durationSeconds may be missing or null.
 */
class DroneMissionDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DroneMissionDataModel>() {
    /**
     * The order here fixes the indices selectName returns and the when branches use, so changing
     * one means changing the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "missionId", "name", "durationSeconds", "pois")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(DroneMissionDataModel)"

    override fun fromJson(reader: JsonReader): DroneMissionDataModel {
        var deviceId: Int? = null
        var missionId: String? = null
        var name: String? = null
        var durationSeconds: Int? = null
        var poiIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // nextInt and nextString throw on a JSON null, so deviceId, missionId and name
                // reject null while reading, before the missing-property checks run.
                0 -> deviceId = reader.nextInt()
                1 -> missionId = reader.nextString()
                2 -> name = reader.nextString()
                3 -> durationSeconds = nullableIntAdapter.fromJson(reader)
                // A null pois list is rejected at once, while a missing one is rejected after
                // endObject.
                4 -> poiIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("poiIds", "pois", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value. Example: deviceId 4, missionId m1, name Patrol and
        // pois [] with no durationSeconds key give a mission whose durationSeconds is null and
        // whose poiIds is empty.
        return DroneMissionDataModel(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            missionId = missionId ?: throw Util.missingProperty("missionId", "missionId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            durationSeconds = durationSeconds,
            poiIds = poiIds ?: throw Util.missingProperty("poiIds", "pois", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DroneMissionDataModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deviceId").value(value_.deviceId.toLong())
        writer.name("missionId").value(value_.missionId)
        writer.name("name").value(value_.name)
        // durationSeconds is always written, as JSON null when absent.
        writer.name("durationSeconds")
        nullableIntAdapter.toJson(writer, value_.durationSeconds)
        writer.name("pois")
        listOfStringAdapter.toJson(writer, value_.poiIds)
        writer.endObject()
    }
}
