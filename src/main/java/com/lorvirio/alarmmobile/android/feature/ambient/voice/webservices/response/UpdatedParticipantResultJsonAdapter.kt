/*
 * Serialises UpdatedParticipantResult as a JSON object with "status" and "statusMessage",
 * delegating each value to Boolean and String adapters obtained from Moshi. fromJson loops over
 * names with selectName, skipping unknown ones, and tracks in mask0 whether "status" arrived. A
 * present "status" leads to the ordinary constructor. An absent one leads to the bitmask-taking
 * constructor, looked up once by reflection and cached in constructorRef. "statusMessage" is
 * mandatory in both paths and must not be null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatedParticipantResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatedParticipantResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "statusMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "statusMessage")

    @Volatile
    private var constructorRef: Constructor<UpdatedParticipantResult>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UpdatedParticipantResult").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatedParticipantResult {
        var status: Boolean = false
        var statusMessage: String? = null
        // Starts all bits set, meaning every defaultable parameter still needs its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                    // Bit 0 belongs to status; clearing it turns mask0 from -1 into -2
                    // (0xfffffffe).
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    statusMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusMessage",
                            "statusMessage", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Holds only after "status" was read, so the plain constructor can take the parsed value.
        if (mask0 == 0xfffffffe.toInt()) {
            return UpdatedParticipantResult(
                status = status,
                statusMessage = statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage",
                    reader)
            )
        } else {
            val constructorRef = this.constructorRef ?:
            UpdatedParticipantResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The mask tells the constructor which parameters to default, so the false in status
            // is not used; null goes in the marker slot.
            return constructorRef.newInstance(status,
                    statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage", reader),
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UpdatedParticipantResult?) {
        // Throws on null; the adapter must be wrapped with nullSafe() to write a null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.name("statusMessage")
        stringAdapter.toJson(writer, value.statusMessage)
        writer.endObject()
    }
}
