/*
 * Converts CommandMessage to and from JSON with Moshi's streaming reader and writer. The keys
 * "to", "command" and "from" map to receiverName, command and senderName. All three are required
 * and must not be null.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommandMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CommandMessage>() {

    /**
     * The order of the options fixes the indices that selectName returns: 0 for to, 1 for command,
     * 2 for from, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("to", "command", "from")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "receiverName")

    override fun toString(): String = "GeneratedJsonAdapter(CommandMessage)"

    override fun fromJson(reader: JsonReader): CommandMessage {
        var receiverName: String? = null
        var command: String? = null
        var senderName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any of the three keys throws at once. A key that appears twice
                // keeps its last value.
                0 -> receiverName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiverName", "to", reader)
                1 -> command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command", "command", reader)
                2 -> senderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderName", "from", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws a missing-property error naming both the property and
        // the JSON key. For example, an object without "from" fails on senderName.
        return CommandMessage(
            receiverName ?: throw Util.missingProperty("receiverName", "to", reader),
            command ?: throw Util.missingProperty("command", "command", reader),
            senderName ?: throw Util.missingProperty("senderName", "from", reader)
        )
    }

    /**
     * Writes the keys in the fixed order to, command, from.
     */
    override fun toJson(writer: JsonWriter, value_: CommandMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("to")
        stringAdapter.toJson(writer, value_.receiverName)
        writer.name("command")
        stringAdapter.toJson(writer, value_.command)
        writer.name("from")
        stringAdapter.toJson(writer, value_.senderName)
        writer.endObject()
    }
}
