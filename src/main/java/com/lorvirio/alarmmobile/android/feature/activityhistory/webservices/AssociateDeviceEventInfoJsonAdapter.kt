/*
 * Converts AssociateDeviceEventInfo to and from a JSON object with three Boolean keys. While
 * reading, each known key clears its own bit in mask0, bits 0, 1 and 2 in the order of options,
 * and unknown keys are skipped. If all three bits are cleared the primary constructor is used.
 * Otherwise the cached defaults constructor receives the mask, so each unread property takes its
 * declared default. toJson writes all three keys every time.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AssociateDeviceEventInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AssociateDeviceEventInfo>() {

    /**
     * The index selectName returns is the position in this list, so reordering it means reordering
     * the when branches and their bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "IsEligibleToBeLinked",
        "CanBeInformedByVideo",
        "IsGeneratedByVideoDevice")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isEligibleToBeLinked")

    @Volatile
    private var constructorRef: Constructor<AssociateDeviceEventInfo>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AssociateDeviceEventInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AssociateDeviceEventInfo {
        // An unread field keeps its mask bit set and gets its default from the constructor, so
        // these false values never reach the result on their own.
        var isEligibleToBeLinked: Boolean? = false
        var canBeInformedByVideo: Boolean? = false
        var isGeneratedByVideoDevice: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for this key, as for the other two, throws rather than
                    // using the default.
                    isEligibleToBeLinked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEligibleToBeLinked", "IsEligibleToBeLinked", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    canBeInformedByVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canBeInformedByVideo", "CanBeInformedByVideo", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    isGeneratedByVideoDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGeneratedByVideoDevice", "IsGeneratedByVideoDevice", reader)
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
        val result: AssociateDeviceEventInfo
        // Example: JSON with only IsEligibleToBeLinked and IsGeneratedByVideoDevice gives -1 and
        // ~1 and ~4 = 0xfffffffa, which is not 0xfffffff8, so the else branch runs and
        // canBeInformedByVideo takes its default.
        if (mask0 == 0xfffffff8.toInt()) {
            result = AssociateDeviceEventInfo(
                isEligibleToBeLinked = isEligibleToBeLinked as Boolean,
                canBeInformedByVideo = canBeInformedByVideo as Boolean,
                isGeneratedByVideoDevice = isGeneratedByVideoDevice as Boolean
            )
        } else {
            // The result is stored in the volatile field, so later calls that need defaults skip
            // the reflective lookup; concurrent first calls may each do it.
            val localConstructor: Constructor<AssociateDeviceEventInfo> = constructorRef ?: AssociateDeviceEventInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The trailing null fills the marker parameter the defaults constructor requires.
            result = localConstructor.newInstance(
                isEligibleToBeLinked,
                canBeInformedByVideo,
                isGeneratedByVideoDevice,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: AssociateDeviceEventInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsEligibleToBeLinked")
        booleanAdapter.toJson(writer, value.isEligibleToBeLinked)
        writer.name("CanBeInformedByVideo")
        booleanAdapter.toJson(writer, value.canBeInformedByVideo)
        writer.name("IsGeneratedByVideoDevice")
        booleanAdapter.toJson(writer, value.isGeneratedByVideoDevice)
        writer.endObject()
    }
}
