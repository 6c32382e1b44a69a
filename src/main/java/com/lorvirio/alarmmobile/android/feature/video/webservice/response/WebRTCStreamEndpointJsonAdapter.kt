/*
 * Converts the JSON for a WebRTC live-stream endpoint into a WebRTCStreamEndpoint and back again.
 * fromJson reads all five names into nullable locals. SignalingServerToken, CameraAuthToken and
 * HalfDuplexReenableAudioDelayInMs are required, while SignalingServerUrl and MaxLoadTimeSeconds
 * may be missing, and mask records which of those two were seen. When both were seen, the primary
 * constructor is called. Otherwise the endpoint is built through Kotlin's default-argument
 * constructor, found by reflection and cached, with mask telling it which parameters take their
 * declared defaults. toJson writes all five names.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebRTCStreamEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<WebRTCStreamEndpoint>() {

    /**
     * The position of each name in this list is the index that selectName returns, which the when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("SignalingServerUrl", "SignalingServerToken",
            "CameraAuthToken", "HalfDuplexReenableAudioDelayInMs", "MaxLoadTimeSeconds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "signalingServerUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "signalingServerToken")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "halfDuplexReenableAudioDelayMs")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxLoadingTimeSeconds")

    @Volatile
    private var constructorRef: Constructor<WebRTCStreamEndpoint>? = null

    override fun toString(): String = "GeneratedJsonAdapter(WebRTCStreamEndpoint)"

    override fun fromJson(reader: JsonReader): WebRTCStreamEndpoint {
        // Every local starts as null, so after the loop null means the name never appeared and the
        // value itself was never null.
        var signalingServerUrl: String? = null
        var signalingServerToken: String? = null
        var cameraAuthToken: String? = null
        var halfDuplexReenableAudioDelayMs: Long? = null
        var maxLoadingTimeSeconds: Int? = null
        // Bit 1 marks SignalingServerUrl and bit 16 MaxLoadTimeSeconds: a bit left set takes the
        // declared default (null, -1).
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    signalingServerUrl = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so a URL sent as null is passed on as
                    // null and does not take the default.
                    mask = mask and (1.inv())
                }
                // A null value throws right away. A token that is missing altogether is only
                // caught after endObject, by the missingProperty checks.
                1 -> signalingServerToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signalingServerToken", "SignalingServerToken", reader)
                2 -> cameraAuthToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cameraAuthToken", "CameraAuthToken", reader)
                3 -> halfDuplexReenableAudioDelayMs = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("halfDuplexReenableAudioDelayMs", "HalfDuplexReenableAudioDelayInMs", reader)
                4 -> {
                    maxLoadingTimeSeconds = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("maxLoadingTimeSeconds", "MaxLoadTimeSeconds", reader)
                    // The bit is cleared only after a non-null read, so once it is cleared,
                    // maxLoadingTimeSeconds holds a value.
                    mask = mask and (16.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks come after endObject, so the error reports a property that was missing from
        // a complete object.
        if (signalingServerToken == null) {
            throw Util.missingProperty("signalingServerToken", "SignalingServerToken", reader)
        }
        if (cameraAuthToken == null) {
            throw Util.missingProperty("cameraAuthToken", "CameraAuthToken", reader)
        }
        if (halfDuplexReenableAudioDelayMs == null) {
            throw Util.missingProperty("halfDuplexReenableAudioDelayMs", "HalfDuplexReenableAudioDelayInMs", reader)
        }
        // With both optional names present, mask is -1 with the bits for 1 and 16 cleared, which
        // is -18. If only MaxLoadTimeSeconds is missing, mask stays at -2 and the reflective path
        // runs.
        if (mask == -18) {
            return WebRTCStreamEndpoint(signalingServerUrl, signalingServerToken, cameraAuthToken,
                    halfDuplexReenableAudioDelayMs, maxLoadingTimeSeconds!!)
        }
        // The constructor lookup runs at most once for each adapter in the usual case. Two threads
        // that miss the cache at the same time both store the same constructor, and @Volatile
        // makes the stored one visible to other threads.
        val constructor: Constructor<WebRTCStreamEndpoint> = this.constructorRef
                ?: WebRTCStreamEndpoint::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return constructor.newInstance(signalingServerUrl, signalingServerToken, cameraAuthToken,
                halfDuplexReenableAudioDelayMs, maxLoadingTimeSeconds ?: 0, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: WebRTCStreamEndpoint?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SignalingServerUrl")
        nullableStringAdapter.toJson(writer, value_.signalingServerUrl)
        writer.name("SignalingServerToken")
        stringAdapter.toJson(writer, value_.signalingServerToken)
        writer.name("CameraAuthToken")
        stringAdapter.toJson(writer, value_.cameraAuthToken)
        writer.name("HalfDuplexReenableAudioDelayInMs")
        longAdapter.toJson(writer, value_.halfDuplexReenableAudioDelayMs)
        writer.name("MaxLoadTimeSeconds")
        intAdapter.toJson(writer, value_.maxLoadingTimeSeconds)
        writer.endObject()
    }
}
