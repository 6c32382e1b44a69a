/*
 * Reads and writes RvmArmingEvent as a JSON object with Cameras, Time and StatusChange. Each of
 * the three constructor parameters has its own bit in mask0 (0x1, 0x2, 0x4), which is cleared when
 * its key is read. Only when all three keys were present does fromJson call the constructor
 * directly. Otherwise the reflected default-argument constructor fills in the defaults for the
 * absent ones.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RvmArmingEventJsonAdapter(moshi: Moshi) : JsonAdapter<RvmArmingEvent>() {

    /**
     * Positions 0 to 2 here line up with the when branches and with mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Cameras",
        "Time",
        "StatusChange")

    private val listOfRvmCameraAdapter: JsonAdapter<List<RvmCamera>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RvmCamera::class.java), emptySet(), "cameras")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eventTime")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "statusChange")

    @Volatile
    private var constructorRef: Constructor<RvmArmingEvent>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RvmArmingEvent").append(')')
    }

    override fun fromJson(reader: JsonReader): RvmArmingEvent {
        // cameras stays null and statusChange stays 0 when their keys are absent. Those
        // placeholders reach only the reflective constructor, where the set bits make it use the
        // declared defaults.
        var cameras: List<RvmCamera>? = null
        var eventTime: String? = null
        var statusChange: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cameras = listOfRvmCameraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameras", "Cameras", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Time may be null, but reading it still clears bit 0x2, so an explicit null
                    // replaces any default for eventTime.
                    eventTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    statusChange = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusChange", "StatusChange", reader)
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
        val result: RvmArmingEvent
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read; that
        // is what makes the casts below hold. Example: with Cameras and Time present and
        // StatusChange absent, mask0 = 0xfffffffc, so the reflective path runs and statusChange
        // gets its default.
        if (mask0 == 0xfffffff8.toInt()) {
            result = RvmArmingEvent(
                cameras = cameras as List<RvmCamera>,
                eventTime = eventTime,
                statusChange = statusChange as Int
            )
        } else {
            // The constructor is looked up only on the first reflective call and then cached in
            // constructorRef.
            val localConstructor: Constructor<RvmArmingEvent> = constructorRef ?: RvmArmingEvent::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                cameras,
                eventTime,
                statusChange,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: RvmArmingEvent?) {
        // A null value throws; wrap in nullSafe to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Cameras")
        listOfRvmCameraAdapter.toJson(writer, value.cameras)
        writer.name("Time")
        nullableStringAdapter.toJson(writer, value.eventTime)
        writer.name("StatusChange")
        intAdapter.toJson(writer, value.statusChange)
        writer.endObject()
    }
}
