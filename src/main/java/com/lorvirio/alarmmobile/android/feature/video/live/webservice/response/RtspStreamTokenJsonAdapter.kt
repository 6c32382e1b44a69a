/*
 * Converts between an RtspStreamToken and a JSON object with the keys ResolutionName and
 * CameraSessionToken, using Moshi's streaming reader and writer. fromJson collects the two keys
 * into locals in whatever order they arrive, skips any other key, and builds the token only after
 * the object closes and both values are present. toJson writes both keys back under the same
 * names. One String adapter from Moshi serves both fields.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RtspStreamTokenJsonAdapter(moshi: Moshi) : JsonAdapter<RtspStreamToken>() {

    /**
     * selectName returns the position of a key in this list, so 0 and 1 here must line up with the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ResolutionName", "CameraSessionToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resolutionName")

    override fun toString(): String {
        return StringBuilder(37).append("GeneratedJsonAdapter(").append("RtspStreamToken").append(')').toString()
    }

    /**
     * Values stay null until their key is read, which lets the checks after endObject tell a
     * missing key apart from one that was read.
     */
    override fun fromJson(reader: JsonReader): RtspStreamToken {
        var resolutionName: String? = null
        var cameraSessionToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    resolutionName = stringAdapter.fromJson(reader)
                    // This catches a key that is present with an explicit JSON null, while a key
                    // that never appears is reported after the loop as a missing property.
                    if (resolutionName == null) {
                        throw Util.unexpectedNull("resolutionName", "ResolutionName", reader)
                    }
                }
                1 -> {
                    cameraSessionToken = stringAdapter.fromJson(reader)
                    if (cameraSessionToken == null) {
                        throw Util.unexpectedNull("cameraSessionToken", "CameraSessionToken", reader)
                    }
                }
                -1 -> {
                    // A key with no match in options is read past together with its value, so a
                    // payload with extra fields still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (resolutionName == null) {
            throw Util.missingProperty("resolutionName", "ResolutionName", reader)
        }
        if (cameraSessionToken == null) {
            throw Util.missingProperty("cameraSessionToken", "CameraSessionToken", reader)
        }
        return RtspStreamToken(
                resolutionName,
                cameraSessionToken)
    }

    override fun toJson(writer: JsonWriter, value_: RtspStreamToken?) {
        // Null values are refused, so a nullable token must be written through a nullSafe wrapper
        // of this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ResolutionName")
        stringAdapter.toJson(writer, value_.resolutionName)
        writer.name("CameraSessionToken")
        stringAdapter.toJson(writer, value_.cameraSessionToken)
        writer.endObject()
    }
}
