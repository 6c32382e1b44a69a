/*
 * Reads and writes the JSON of a SystemGroupEventHistoryDayItem: a list of time groups, a date
 * string and an activity bar number. Each key read clears its bit in a mask. Only when all three
 * were read does fromJson call the constructor directly. Otherwise it passes the mask to the
 * reflected defaults constructor, so absent keys take the class's own defaults.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SystemGroupEventHistoryDayItemJsonAdapter(moshi: Moshi) : JsonAdapter<SystemGroupEventHistoryDayItem>() {

    /**
     * selectName returns the index in this list, and the branches in fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "TimeGroups",
        "Date",
        "ActivityBar")

    private val mutableListOfSystemGroupTimeGroupItemAdapter: JsonAdapter<MutableList<SystemGroupTimeGroupItem>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, SystemGroupTimeGroupItem::class.java), emptySet(), "timeGroups")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * javaObjectType asks for the boxed Integer adapter, so ActivityBar may be JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "activityBar")

    @Volatile
    private var constructorRef: Constructor<SystemGroupEventHistoryDayItem>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("SystemGroupEventHistoryDayItem").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemGroupEventHistoryDayItem {
        var timeGroups: MutableList<SystemGroupTimeGroupItem>? = null
        var date: String? = null
        var activityBar: Int? = null
        // Bits 0, 1 and 2 stand for TimeGroups, Date and ActivityBar. A set bit means that
        // parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // TimeGroups may be absent but not null: a JSON null throws.
                    timeGroups = mutableListOfSystemGroupTimeGroupItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeGroups", "TimeGroups", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // An explicit null still clears the bit, so null is passed instead of the
                    // default. For {"Date":null} the mask is 0xfffffffd, and only TimeGroups and
                    // ActivityBar take defaults.
                    date = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    activityBar = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: SystemGroupEventHistoryDayItem
        // 0xfffffff8 is -1 with the low three bits cleared, meaning every key was present.
        if (mask0 == 0xfffffff8.toInt()) {
            result = SystemGroupEventHistoryDayItem(
                timeGroups = timeGroups as MutableList<SystemGroupTimeGroupItem>,
                date = date,
                activityBar = activityBar
            )
        } else {
            // The parameter list is the three fields followed by the int mask and the marker type.
            // That is the shape Kotlin gives the constructor it adds for default arguments. The
            // result is cached in constructorRef.
            val localConstructor: Constructor<SystemGroupEventHistoryDayItem> = constructorRef ?: SystemGroupEventHistoryDayItem::class.java.getDeclaredConstructor(
                MutableList::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                timeGroups,
                date,
                activityBar,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes all three keys in the same order fromJson reads them; a null value throws.
     */
    override fun toJson(writer: JsonWriter, value: SystemGroupEventHistoryDayItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("TimeGroups")
        mutableListOfSystemGroupTimeGroupItemAdapter.toJson(writer, value.timeGroups)
        writer.name("Date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("ActivityBar")
        nullableIntAdapter.toJson(writer, value.activityBar)
        writer.endObject()
    }
}
