/*
 * Reads and writes ActivityFlags as a JSON object with the keys HasSVR and HasSD. fromJson records
 * each key it sees by clearing a bit in a mask. With both keys present it calls the primary
 * constructor. Otherwise it calls the Kotlin defaults constructor, found by reflection and cached,
 * so the properties not read take their declared defaults. toJson always writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFlagsJsonAdapter(moshi: Moshi) : JsonAdapter<ActivityFlags>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "HasSVR",
        "HasSD")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasSvr")

    @Volatile
    private var constructorRef: Constructor<ActivityFlags>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ActivityFlags").append(')')
    }

    override fun fromJson(reader: JsonReader): ActivityFlags {
        // These false values are placeholders: when a key is absent its mask bit stays set, and
        // the defaults constructor ignores the value passed for it.
        var hasSvr: Boolean? = false
        var hasSd: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    hasSvr = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSvr", "HasSVR", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    hasSd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasSd", "HasSD", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ActivityFlags
        // 0xfffffffc is the mask with bits 0 and 1 cleared, meaning both keys were read; with only
        // HasSVR read the mask is 0xfffffffe and the else branch runs.
        if (mask0 == 0xfffffffc.toInt()) {
            result = ActivityFlags(
                hasSvr = hasSvr as Boolean,
                hasSd = hasSd as Boolean
            )
        } else {
            // Two threads may both look the constructor up; the field is volatile, so whichever
            // stores it is seen by later calls.
            val localConstructor: Constructor<ActivityFlags> = constructorRef ?: ActivityFlags::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                hasSvr,
                hasSd,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ActivityFlags?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("HasSVR")
        booleanAdapter.toJson(writer, value.hasSvr)
        writer.name("HasSD")
        booleanAdapter.toJson(writer, value.hasSd)
        writer.endObject()
    }
}
