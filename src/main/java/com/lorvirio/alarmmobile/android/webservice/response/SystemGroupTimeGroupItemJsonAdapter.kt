/*
 * Turns one time group of event history JSON into a SystemGroupTimeGroupItem and back. Seven keys
 * map to seven constructor parameters: fromJson keeps each in a local and clears bit n of a mask
 * when key n is read. With all seven present the constructor is called directly. Otherwise the
 * reflected defaults constructor, cached after the first lookup, receives the mask and fills each
 * unread parameter with the class default. Events and TimeZone must not be JSON null, while the
 * start time, end time and activity flags may be.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupTimeGroupItemJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroupTimeGroupItem>() {

    /**
     * The index of each name is what selectName returns and what the branches in fromJson switch
     * on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StartTime",
        "EndTime",
        "Events",
        "TimeZone",
        "UnitId",
        "CustomerId",
        "ActivityFlags")

    /**
     * One nullable string adapter serves both StartTime and EndTime; the name passed here only
     * labels error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "startTime")

    private val mutableListOfEventHistoryItemAdapter: JsonAdapter<MutableList<EventHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, EventHistoryItem::class.java), emptySet(), "events")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timezone")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "unitId")

    /**
     * ActivityFlags is read by whatever adapter the Moshi instance holds for that type, so its
     * JSON shape is decided there.
     */
    private val nullableActivityFlagsAdapter: JsonAdapter<ActivityFlags?> =
        moshi.adapter(ActivityFlags::class.java, emptySet(), "activityFlags")

    @Volatile
    private var constructorRef: Constructor<SystemGroupTimeGroupItem>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SystemGroupTimeGroupItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemGroupTimeGroupItem {
        var startTime: String? = null
        var endTime: String? = null
        var events: MutableList<EventHistoryItem>? = null
        var timezone: String? = null
        // These starting zeros are never used as values. An unread key leaves its bit set, so the
        // defaults constructor ignores what is passed in that slot.
        var unitId: Int? = 0
        var customerId: Int? = 0
        var activityFlags: ActivityFlags? = null
        // Bits 0 to 6 follow the order StartTime, EndTime, Events, TimeZone, UnitId, CustomerId,
        // ActivityFlags.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    startTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    endTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    events = mutableListOfEventHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "Events", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // A JSON null for Events, TimeZone, UnitId or CustomerId ends reading with an
                    // exception, but leaving the key out is allowed.
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "TimeZone", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    // A null here still clears bit 6, so null replaces whatever default the class
                    // has.
                    activityFlags = nullableActivityFlagsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: SystemGroupTimeGroupItem
        // 0xffffff80 is -1 with bits 0 to 6 cleared, so all seven keys were read and the casts
        // hold.
        if (mask0 == 0xffffff80.toInt()) {
            result = SystemGroupTimeGroupItem(
                startTime = startTime,
                endTime = endTime,
                events = events as MutableList<EventHistoryItem>,
                timezone = timezone as String,
                unitId = unitId as Int,
                customerId = customerId as Int,
                activityFlags = activityFlags
            )
        } else {
            // For a group with only StartTime and Events the mask is 0xfffffffa, so the other five
            // parameters take their defaults.
            val localConstructor: Constructor<SystemGroupTimeGroupItem> = constructorRef ?: SystemGroupTimeGroupItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, MutableList::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, ActivityFlags::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                startTime,
                endTime,
                events,
                timezone,
                unitId,
                customerId,
                activityFlags,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * A null value throws, and the seven keys go out in the order they are read.
     */
    override fun toJson(writer: JsonWriter, value: SystemGroupTimeGroupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartTime")
        nullableStringAdapter.toJson(writer, value.startTime)
        writer.name("EndTime")
        nullableStringAdapter.toJson(writer, value.endTime)
        writer.name("Events")
        mutableListOfEventHistoryItemAdapter.toJson(writer, value.events)
        writer.name("TimeZone")
        stringAdapter.toJson(writer, value.timezone)
        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)
        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)
        writer.name("ActivityFlags")
        nullableActivityFlagsAdapter.toJson(writer, value.activityFlags)
        writer.endObject()
    }
}
