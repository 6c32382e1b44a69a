/*
 * Converts drone states between JSON and DroneStateDataModel. fromJson reads the seven known keys
 * by option index, skips others, and builds the model after endObject, failing when deviceId or
 * status was never seen. toJson writes all seven keys, with nulls for absent values. The status
 * text stays raw here and is mapped to DroneStatusEnum by toUiModel.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * deviceId and status are required; the others may be missing or null.
 */
class DroneStateDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DroneStateDataModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceId", "status", "batteryLevel", "x", "y", "yaw", "availableCommands")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType)
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType)
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java))

    override fun toString(): String = "GeneratedJsonAdapter(DroneStateDataModel)"

    override fun fromJson(reader: JsonReader): DroneStateDataModel {
        var deviceId: Int? = null
        var status: String? = null
        var batteryLevel: Int? = null
        var x: Double? = null
        var y: Double? = null
        var yaw: Double? = null
        // Starting empty means a missing availableCommands key gives an empty set; a JSON null
        // falls back the same way below.
        var availableCommands: Set<String> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // deviceId goes through the nullable adapter so that an explicit null is reported
                // with its property and JSON name, separately from the missing-key error after
                // endObject.
                0 -> deviceId = nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                1 -> status = reader.nextString()
                2 -> batteryLevel = nullableIntAdapter.fromJson(reader)
                3 -> x = nullableDoubleAdapter.fromJson(reader)
                4 -> y = nullableDoubleAdapter.fromJson(reader)
                5 -> yaw = nullableDoubleAdapter.fromJson(reader)
                // Because the result is a set, repeated command names collapse into one.
                6 -> availableCommands = setOfStringAdapter.fromJson(reader)
                    ?: setOf()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: deviceId 7 and status docked alone give null batteryLevel, x, y and yaw and no
        // commands; toUiModel then yields DOCKED, since fromString ignores case.
        return DroneStateDataModel(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            batteryLevel = batteryLevel, x = x, y = y, yaw = yaw, availableCommands = availableCommands
        )
    }

    override fun toJson(writer: JsonWriter, value_: DroneStateDataModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deviceId").value(value_.deviceId.toLong())
        writer.name("status").value(value_.status)
        writer.name("batteryLevel")
        nullableIntAdapter.toJson(writer, value_.batteryLevel)
        // These nullable doubles use the Number overload, which writes JSON null for null.
        writer.name("x").value(value_.x)
        writer.name("y").value(value_.y)
        writer.name("yaw").value(value_.yaw)
        writer.name("availableCommands")
        setOfStringAdapter.toJson(writer, value_.availableCommands)
        writer.endObject()
    }
}
