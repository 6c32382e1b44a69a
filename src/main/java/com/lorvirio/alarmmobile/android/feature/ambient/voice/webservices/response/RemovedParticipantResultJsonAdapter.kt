/*
 * Converts RemovedParticipantResult to and from JSON, reading status and statusMessage. A bit mask
 * records whether status appeared in the JSON. When it did, the primary constructor is called
 * directly. When it did not, Kotlin's synthetic default-argument constructor is called by
 * reflection with the mask, so Kotlin supplies status = false. That constructor is looked up once
 * and cached in a volatile field. A missing statusMessage throws missingProperty, and an explicit
 * null for either field throws unexpectedNull.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemovedParticipantResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RemovedParticipantResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "statusMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "statusMessage")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemovedParticipantResult").append(')') }

    override fun fromJson(reader: JsonReader): RemovedParticipantResult {
        // All bits set (-1) means every defaultable parameter still uses its default; bit 0 stands
        // for status.
        var _mask1 = -1
        reader.beginObject()
        var status: Boolean? = false
        var statusMessage: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    // Clearing bit 0 marks status as supplied: -1 and 0xfffffffe gives -2.
                    _mask1 = _mask1 and 0xfffffffe.toInt()
                }
                1 -> statusMessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("statusMessage", "statusMessage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask is exactly -2 only when status was read, e.g.
        // {"status":true,"statusMessage":"ok"}, so the direct call is used. {"statusMessage":"ok"}
        // leaves -1 and takes the reflective branch.
        return if (_mask1 == 0xfffffffe.toInt()) {
            RemovedParticipantResult(
                status = status!!,
                statusMessage = statusMessage ?: throw Util.missingProperty("statusMessage",
                        "statusMessage", reader)
            )
        } else {
            // The synthetic constructor takes the declared parameters, then the Int mask, then the
            // DefaultConstructorMarker, and the lookup must match that order.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RemovedParticipantResult> =
                this.constructorRef ?:
                    RemovedParticipantResult::class.java.getDeclaredConstructor(Boolean::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Concurrent first calls may each look up and store the constructor; later
                        // calls reuse the stored one.
                        this.constructorRef = it }
            // The placeholder status is ignored because bit 0 is still set in the mask, and the
            // marker argument is passed as null.
            localConstructor.newInstance(
                status,
                statusMessage ?: throw Util.missingProperty("statusMessage", "statusMessage",
                        reader),
                _mask1,
                null
            )
        }
    }

    /**
     * Writes only status and statusMessage, so a participantId set after parsing is not
     * serialized.
     */
    override fun toJson(writer: JsonWriter, value: RemovedParticipantResult?) {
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

    /**
     * Volatile so a constructor cached by one thread is seen by other threads using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<RemovedParticipantResult>? = null
}
