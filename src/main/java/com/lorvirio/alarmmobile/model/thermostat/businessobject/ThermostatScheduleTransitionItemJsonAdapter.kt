/*
 * Converts ThermostatScheduleTransitionItem to and from a six-key JSON object through Moshi
 * adapters fetched once in the constructor. fromJson matches each key by its index in options,
 * rejects JSON null for every field except RtsDeviceIdsArray, and clears one bit of mask0 for each
 * key it sees. A complete object goes to the primary constructor. A partial one goes through the
 * reflected Kotlin defaults constructor, cached in constructorRef, where each bit still set
 * selects that parameter's default. toJson writes the same six keys in the same order.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThermostatScheduleTransitionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ThermostatScheduleTransitionItem>() {

    @Volatile
    private var constructorRef: Constructor<ThermostatScheduleTransitionItem>? = null

    /**
     * selectName returns an index into this list, so its order must stay in step with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DayOfWeek",
        "EndTime",
        "SetpointConvertedDecimal",
        "SetpointType",
        "RtsDeviceIdsArray",
        "ComboLogic"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "dayOfWeek")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "setpointConvertedDecimal")

    /**
     * List elements are boxed Int, and no null check follows this adapter in fromJson, so a JSON
     * null list is kept.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "rtsDeviceIdsArray")

    /**
     * Capacity 54 is 21 prefix characters, plus 32 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("ThermostatScheduleTransitionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ThermostatScheduleTransitionItem {
        var dayOfWeek: Int? = 0
        var endTime: Int? = 0
        var setpointConvertedDecimal: Double? = 0.0
        var setpointType: Int? = 0
        var rtsDeviceIdsArray: List<Int>? = null
        var comboLogic: Int? = 0
        // All bits start set and reading key i clears bit i, so any bit still set after the loop
        // marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its last value wins; unknown keys are skipped along
            // with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    dayOfWeek = intAdapter.fromJson(reader)
                    if (dayOfWeek == null) {
                        // The exception built by Util.unexpectedNull names both the Kotlin
                        // property and the JSON key.
                        throw Util.unexpectedNull("dayOfWeek", "DayOfWeek", reader)
                    }
                    mask0 = mask0 and 0x000001.inv()
                }
                1 -> {
                    endTime = intAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "EndTime", reader)
                    }
                    mask0 = mask0 and 0x000002.inv()
                }
                2 -> {
                    setpointConvertedDecimal = doubleAdapter.fromJson(reader)
                    if (setpointConvertedDecimal == null) {
                        throw Util.unexpectedNull("setpointConvertedDecimal",
                            "SetpointConvertedDecimal", reader)
                    }
                    mask0 = mask0 and 0x000004.inv()
                }
                3 -> {
                    setpointType = intAdapter.fromJson(reader)
                    if (setpointType == null) {
                        throw Util.unexpectedNull("setpointType", "SetpointType", reader)
                    }
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> {
                    // An explicit null still clears bit 4, so the constructor receives null rather
                    // than a default.
                    rtsDeviceIdsArray = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000010.inv()
                }
                5 -> {
                    comboLogic = intAdapter.fromJson(reader)
                    if (comboLogic == null) {
                        throw Util.unexpectedNull("comboLogic", "ComboLogic", reader)
                    }
                    mask0 = mask0 and 0x000020.inv()
                }
            }
        }
        reader.endObject()
        // All six fields present: call the primary constructor directly
        return if (mask0 == 0xffffffc0.toInt()) {
            // 0xffffffc0 is -1 with bits 0 to 5 cleared, and each cleared bit came with a null
            // check, so these !! cannot throw.
            ThermostatScheduleTransitionItem(
                dayOfWeek!!,
                endTime!!,
                setpointConvertedDecimal!!,
                setpointType!!,
                rtsDeviceIdsArray,
                comboLogic!!
            )
        } else {
            // For example, if only DayOfWeek and EndTime are present, mask0 is 0xfffffffc, so the
            // last four parameters take their defaults. The extra Int and DefaultConstructorMarker
            // parameters are the ones Kotlin adds for default arguments.
            val localConstructor: Constructor<ThermostatScheduleTransitionItem> =
                this.constructorRef
                    ?: ThermostatScheduleTransitionItem::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                dayOfWeek,
                endTime,
                setpointConvertedDecimal,
                setpointType,
                rtsDeviceIdsArray,
                comboLogic,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ThermostatScheduleTransitionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // These key strings match options, so reading this output back clears all six bits and
        // takes the direct constructor path.
        writer.name("DayOfWeek")
        intAdapter.toJson(writer, value.dayOfWeek)
        writer.name("EndTime")
        intAdapter.toJson(writer, value.endTime)
        writer.name("SetpointConvertedDecimal")
        doubleAdapter.toJson(writer, value.setpointConvertedDecimal)
        writer.name("SetpointType")
        intAdapter.toJson(writer, value.setpointType)
        writer.name("RtsDeviceIdsArray")
        nullableListOfIntAdapter.toJson(writer, value.rtsDeviceIdsArray)
        writer.name("ComboLogic")
        intAdapter.toJson(writer, value.comboLogic)
        writer.endObject()
    }
}
