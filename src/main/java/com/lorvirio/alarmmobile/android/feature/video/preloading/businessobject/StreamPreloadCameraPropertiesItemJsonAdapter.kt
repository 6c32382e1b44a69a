/*
 * Converts between a StreamPreloadCameraPropertiesItem and its JSON object. fromJson reads
 * MacAddress and VideoStreamProperties as required non-null values and StreamId and Resolution as
 * optional nullable values. A bit mask records which optional keys actually appeared. When both
 * appeared, the primary constructor is called directly. Otherwise the class's default-argument
 * constructor is looked up by reflection, cached in constructorRef, and given the mask so that the
 * data class defaults fill any key that was absent. toJson always writes all four keys.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamPreloadCameraPropertiesItemJsonAdapter(moshi: Moshi) : JsonAdapter<StreamPreloadCameraPropertiesItem>() {

    /**
     * Indexes 0 to 3 returned by selectName follow this order and must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("MacAddress", "VideoStreamProperties", "StreamId",
            "Resolution")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "macAddress")

    private val webRTCStreamEndpointAdapter: JsonAdapter<WebRTCStreamEndpoint> = moshi.adapter(WebRTCStreamEndpoint::class.java, emptySet(), "videoStreamProperties")

    /**
     * The boxed Integer type is used so that a JSON null can be read into streamId instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "streamId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resolution")

    override fun toString(): String {
        return StringBuilder(55).append("GeneratedJsonAdapter(").append("StreamPreloadCameraPropertiesItem").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): StreamPreloadCameraPropertiesItem {
        var macAddress: String? = null
        var videoStreamProperties: WebRTCStreamEndpoint? = null
        var streamId: Int? = null
        var resolution: String? = null

        // Every bit starts set, meaning every parameter uses its default. Reading an optional key
        // clears the bit for that constructor parameter: bit 2 (value 4) for streamId and bit 3
        // (value 8) for resolution.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    macAddress = stringAdapter.fromJson(reader)
                    if (macAddress == null) {
                        throw Util.unexpectedNull("macAddress", "MacAddress", reader)
                    }
                }
                1 -> {
                    videoStreamProperties = webRTCStreamEndpointAdapter.fromJson(reader)
                    if (videoStreamProperties == null) {
                        throw Util.unexpectedNull("videoStreamProperties", "VideoStreamProperties", reader)
                    }
                }
                2 -> {
                    // An explicit JSON null still clears the bit, so the item gets streamId null
                    // rather than the default 1.
                    streamId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    resolution = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 4 and 8 cleared is -13, which means both optional keys were present and no
        // default is needed. If only StreamId is present, the mask is -5, which leaves bit 8 set,
        // so this path is not taken and resolution takes its default empty string.
        if (mask == -13) {
            if (macAddress == null) {
                throw Util.missingProperty("macAddress", "MacAddress", reader)
            }
            if (videoStreamProperties == null) {
                throw Util.missingProperty("videoStreamProperties", "VideoStreamProperties", reader)
            }

            return StreamPreloadCameraPropertiesItem(
                    macAddress,
                    videoStreamProperties,
                    streamId,
                    resolution)
        } else {
            // The lookup takes the four property types, then an int mask and the
            // default-constructor marker type. If two threads race past the null check, each does
            // the lookup and one result is stored.
            val constructor: Constructor<StreamPreloadCameraPropertiesItem>? = this.constructorRef ?:
            StreamPreloadCameraPropertiesItem::class.java.getDeclaredConstructor(String::class.java,
                    WebRTCStreamEndpoint::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            if (macAddress == null) {
                throw Util.missingProperty("macAddress", "MacAddress", reader)
            }
            if (videoStreamProperties == null) {
                throw Util.missingProperty("videoStreamProperties", "VideoStreamProperties", reader)
            }

            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with their declared defaults.
            return constructor!!.newInstance(macAddress, videoStreamProperties, streamId, resolution,
                    mask, null)
        }
    }

    /**
     * Volatile makes a constructor stored by one thread visible to others, so the reflective
     * lookup normally happens once for each adapter instance.
     */
    @Volatile
    private var constructorRef: Constructor<StreamPreloadCameraPropertiesItem>? = null

    override fun toJson(writer: JsonWriter, value_: StreamPreloadCameraPropertiesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MacAddress")
        stringAdapter.toJson(writer, value_.macAddress)
        writer.name("VideoStreamProperties")
        webRTCStreamEndpointAdapter.toJson(writer, value_.videoStreamProperties)
        writer.name("StreamId")
        // StreamId and Resolution are written even when null, so the key is present with a JSON
        // null value.
        nullableIntAdapter.toJson(writer, value_.streamId)
        writer.name("Resolution")
        nullableStringAdapter.toJson(writer, value_.resolution)
        writer.endObject()
    }
}
