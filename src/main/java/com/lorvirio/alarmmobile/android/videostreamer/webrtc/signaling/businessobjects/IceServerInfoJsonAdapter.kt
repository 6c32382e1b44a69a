/*
 * Converts IceServerInfo to and from JSON. "urls" must be present and non-null, while "username"
 * and "credential" may be null or absent and then stay null. Other keys are skipped.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IceServerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<IceServerInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("urls", "username", "credential")

    private val listStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "urls")

    /**
     * One nullable adapter serves both username and credential, since they share a type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun toString(): String = "GeneratedJsonAdapter(IceServerInfo)"

    override fun fromJson(reader: JsonReader): IceServerInfo {
        var urls: List<String>? = null
        var username: String? = null
        var credential: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list throws at once. An empty array [] is accepted and gives an empty
                // list.
                0 -> urls = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urls", "urls", reader)
                1 -> username = nullableStringAdapter.fromJson(reader)
                2 -> credential = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only urls is checked for absence, so {"username":"u"} throws missingProperty after the
        // whole object is read.
        return IceServerInfo(
            urls ?: throw Util.missingProperty("urls", "urls", reader),
            username,
            credential
        )
    }

    override fun toJson(writer: JsonWriter, value_: IceServerInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urls")
        listStringAdapter.toJson(writer, value_.urls)
        writer.name("username")
        // A null username or credential goes through as a JSON null. Whether the key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("credential")
        nullableStringAdapter.toJson(writer, value_.credential)
        writer.endObject()
    }
}
