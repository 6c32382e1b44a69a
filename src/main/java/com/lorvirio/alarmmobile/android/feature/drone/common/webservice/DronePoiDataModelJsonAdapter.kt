/*
 * Converts points of interest between JSON and DronePoiDataModel. fromJson gathers the six known
 * keys into locals, skips any other key, and builds the model only after the object closes. toJson
 * writes the same six keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Every field is required.
 */
class DronePoiDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<DronePoiDataModel>() {
    /**
     * The positions here are the indices selectName returns to the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "poiId", "name", "x", "y", "yaw")

    override fun toString(): String = "GeneratedJsonAdapter(DronePoiDataModel)"

    override fun fromJson(reader: JsonReader): DronePoiDataModel {
        var deviceId: Int? = null
        var poiId: String? = null
        var name: String? = null
        var x: Double? = null
        var y: Double? = null
        var yaw: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each read throws on a JSON null, so a null value fails here, while an absent key
                // fails in the checks after endObject.
                0 -> deviceId = reader.nextInt()
                1 -> poiId = reader.nextString()
                2 -> name = reader.nextString()
                3 -> x = reader.nextDouble()
                4 -> y = reader.nextDouble()
                5 -> yaw = reader.nextDouble()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A duplicated key keeps its last value. For example, deviceId 2, poiId p7, name Gate, x
        // 1.5, y -3.0 and yaw 90.0 build a POI with exactly those values.
        return DronePoiDataModel(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            poiId = poiId ?: throw Util.missingProperty("poiId", "poiId", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            x = x ?: throw Util.missingProperty("x", "x", reader),
            y = y ?: throw Util.missingProperty("y", "y", reader),
            yaw = yaw ?: throw Util.missingProperty("yaw", "yaw", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DronePoiDataModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // deviceId is widened to Long to use the integral value overload, so it is written as an
        // integer.
        writer.name("deviceId").value(value_.deviceId.toLong())
        writer.name("poiId").value(value_.poiId)
        writer.name("name").value(value_.name)
        writer.name("x").value(value_.x)
        writer.name("y").value(value_.y)
        writer.name("yaw").value(value_.yaw)
        writer.endObject()
    }
}
