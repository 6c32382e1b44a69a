/*
 * Maps a stream endpoint to JSON and back by position in a single name table. The retrieval result
 * goes through the adapter Moshi provides for its enum. Seven string keys and four boolean keys
 * are gathered into maps keyed by their table index and then applied to the new endpoint. Writing
 * walks the same table, so each name's index ties both directions together.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes OespStreamEndpoint by hand: the retrieval result into the constructor, the other
 * keys into the body properties (each keeps its initializer when absent); unknown keys are skipped.
 */
class OespStreamEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<OespStreamEndpoint>() {

    /**
     * Position matters: 0 is the retrieval result, 1 to 7 are strings and 8 to 11 are booleans.
     * Adding or moving a name shifts both the ranges in fromJson and the offsets in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StreamQualityRetrievalResult", "VpnEndpoint", "DirectEndpoint", "Channel", "StreamName", "ProxyTokenKey",
        "ProxyTokenValue", "ProxyTokenExpirationTimeUtc", "SupportsDownstreamAudio", "SupportsUpstreamAudio",
        "ShouldRedistributeSvrFrames", "ShouldRedistributeSdCardFrames")

    private val resultAdapter: JsonAdapter<StreamQualityRetrievalEnum> = moshi.adapter(StreamQualityRetrievalEnum::class.java)

    override fun toString() = "GeneratedJsonAdapter(OespStreamEndpoint)"

    override fun fromJson(reader: JsonReader): OespStreamEndpoint {
        var result: StreamQualityRetrievalEnum? = null
        val strings = HashMap<Int, String>()
        val flags = HashMap<Int, Boolean>()
        reader.beginObject()
        while (reader.hasNext()) {
            // Each value is stored under its index, so a repeated key replaces the earlier one.
            when (val index = reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> result = resultAdapter.fromJson(reader)
                in 1..7 -> strings[index] = reader.nextString()
                else -> flags[index] = reader.nextBoolean()
            }
        }
        reader.endObject()
        // When there is no usable retrieval result, the no-argument constructor is used.
        return (result?.let { OespStreamEndpoint(it) } ?: OespStreamEndpoint()).apply {
            strings[1]?.let { vpnEndpoint = it }
            strings[2]?.let { directEndpoint = it }
            strings[3]?.let { channel = it }
            strings[4]?.let { streamName = it }
            strings[5]?.let { proxyTokenKey = it }
            strings[6]?.let { proxyTokenValue = it }
            strings[7]?.let { proxyTokenExpirationTimeUtc = it }
            flags[8]?.let { supportsDownstreamAudio = it }
            flags[9]?.let { supportsUpstreamAudio = it }
            flags[10]?.let { shouldRedistributeSvrFrames = it }
            flags[11]?.let { shouldRedistributeSdCardFrames = it }
        }
    }

    override fun toJson(writer: JsonWriter, value: OespStreamEndpoint?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("StreamQualityRetrievalResult")
        resultAdapter.toJson(writer, value.streamQualityRetrievalResult)
        listOf(value.vpnEndpoint, value.directEndpoint, value.channel, value.streamName, value.proxyTokenKey,
            value.proxyTokenValue, value.proxyTokenExpirationTimeUtc).forEachIndexed { i, it -> writer.name(options.strings()[i + 1]).value(it) }
        listOf(value.supportsDownstreamAudio, value.supportsUpstreamAudio, value.shouldRedistributeSvrFrames,
            value.shouldRedistributeSdCardFrames).forEachIndexed { i, it -> writer.name(options.strings()[i + 8]).value(it) }
        writer.endObject()
    }
}
