/*
 * Reads and writes SessionStartInfo as {"iceServers": [...]}, with each element going through the
 * adapter Moshi resolves for IceServerInfo. The key is required. Only the list is written, and the
 * webRTCIceServers getter is not.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SessionStartInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SessionStartInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("iceServers")

    private val listIceServerInfoAdapter: JsonAdapter<List<IceServerInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, IceServerInfo::class.java), emptySet(), "iceServers")

    override fun toString(): String = "GeneratedJsonAdapter(SessionStartInfo)"

    override fun fromJson(reader: JsonReader): SessionStartInfo {
        var iceServers: List<IceServerInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields no ICE servers. A null value throws at
                // once.
                0 -> iceServers = listIceServerInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iceServers", "iceServers", reader)
                -1 -> {
                    // The unmatched name must be skipped before its value, because selectName did
                    // not read it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} throws missingProperty here.
        return SessionStartInfo(
            iceServers ?: throw Util.missingProperty("iceServers", "iceServers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionStartInfo?) {
        if (value_ == null) {
            // Null is rejected. Use nullSafe() for nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iceServers")
        listIceServerInfoAdapter.toJson(writer, value_.iceServers)
        writer.endObject()
    }
}
