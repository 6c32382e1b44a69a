/*
 * Converts one device location entry between JSON and AlarmModeDeviceLocation. fromJson reads keys
 * by their index in options into nullable locals and calls the constructor once the object ends.
 * DeviceUid, LastUpdateDateUtc, Name, DeviceType and Group are required and may not be null, while
 * Distance and Status may be missing or null. toJson writes all seven keys in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AlarmModeDeviceLocationJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeDeviceLocation>() {

    /**
     * fromJson's when branches are numbered by the position of each name here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceUid",
        "LastUpdateDateUtc",
        "Name",
        "DeviceType",
        "Distance",
        "Group",
        "Status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceUid")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceTypeEnum")

    /**
     * Resolved for the boxed Double so the value may be null; a null distance is what
     * AlarmModeDeviceLocationMapper counts as a device still searching.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusEnum")

    /**
     * 45 is the exact length of the text: 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AlarmModeDeviceLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmModeDeviceLocation {
        var deviceUid: String? = null
        var locationUpdatedTS: String? = null
        var name: String? = null
        var deviceTypeEnum: Int? = null
        var distance: Double? = null
        var groupEnum: Int? = null
        var statusEnum: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key throws through Util.unexpectedNull; the same
                // intAdapter reads both DeviceType and Group.
                0 -> deviceUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUid", "DeviceUid", reader)
                1 -> locationUpdatedTS = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationUpdatedTS", "LastUpdateDateUtc", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                3 -> deviceTypeEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTypeEnum", "DeviceType", reader)
                // Distance and Status end up null both for an explicit null and, by never being
                // set, for a missing key.
                4 -> distance = nullableDoubleAdapter.fromJson(reader)
                5 -> groupEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupEnum", "Group", reader)
                6 -> statusEnum = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null here was never read, so Util.missingProperty throws, naming
        // the property and its key. Example: a reply without Name fails even when all six other
        // keys are present.
        val result = AlarmModeDeviceLocation(
            deviceUid = deviceUid ?: throw Util.missingProperty("deviceUid", "DeviceUid", reader),
            locationUpdatedTS = locationUpdatedTS ?: throw Util.missingProperty("locationUpdatedTS", "LastUpdateDateUtc", reader),
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            deviceTypeEnum = deviceTypeEnum ?: throw Util.missingProperty("deviceTypeEnum", "DeviceType", reader),
            distance = distance,
            groupEnum = groupEnum ?: throw Util.missingProperty("groupEnum", "Group", reader),
            statusEnum = statusEnum
        )
        return result
    }

    /**
     * A null root throws; a null Distance or Status is handed to its adapter, and the writer's
     * serializeNulls setting decides whether its key appears.
     */
    override fun toJson(writer: JsonWriter, value: AlarmModeDeviceLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceUid")
        stringAdapter.toJson(writer, value.deviceUid)
        writer.name("LastUpdateDateUtc")
        stringAdapter.toJson(writer, value.locationUpdatedTS)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value.deviceTypeEnum)
        writer.name("Distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.name("Group")
        intAdapter.toJson(writer, value.groupEnum)
        writer.name("Status")
        nullableIntAdapter.toJson(writer, value.statusEnum)
        writer.endObject()
    }
}
