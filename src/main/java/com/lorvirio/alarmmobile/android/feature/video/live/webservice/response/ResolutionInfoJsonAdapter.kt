package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ResolutionInfo using the capitalized JSON names, and it is never wrapped as
 * null-safe.
 */
public class ResolutionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ResolutionInfo>() {
    /**
     * The order of these names fixes the indices 0 to 5 matched in fromJson, so reordering them
     * remaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Height", "Width", "FrameRate",
            "BitRate", "ResolutionName", "StreamId")

    /**
     * A single Int adapter serves height, width, frameRate and streamId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")

    /**
     * The boxed Integer type lets a JSON null for BitRate parse to null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "bitRate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resolutionName")

    /**
     * The capacity of 36 is only a buffer size hint for the builder.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ResolutionInfo").append(')') }

    override fun fromJson(reader: JsonReader): ResolutionInfo {
        // A null local means "not seen yet", which is checked once the whole object has been read.
        var height: Int? = null
        var width: Int? = null
        var frameRate: Int? = null
        var bitRate: Int? = null
        var resolutionName: String? = null
        var streamId: Int? = null
        reader.beginObject()
        // If a key repeats, its later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->  {
                    // An explicit JSON null throws unexpectedNull here, while a missing key throws
                    // missingProperty after the loop.
                    height = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("height", "Height", reader)
                }
                1 ->  {
                    width = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("width", "Width", reader)
                }
                2 ->  {
                    frameRate = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("frameRate", "FrameRate", reader)
                }
                3 ->  {
                    // bitRate stays null both when its value is JSON null and when the key is
                    // absent.
                    bitRate = nullableIntAdapter.fromJson(reader)
                }
                4 ->  {
                    resolutionName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("resolutionName", "ResolutionName", reader)
                }
                5 ->  {
                    streamId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("streamId", "StreamId", reader)
                }
                -1 ->  {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips nested objects or arrays entirely, so the reader stays
                    // aligned for the next name.
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before any missing-property check, so checks happen after the
        // full object is read.
        reader.endObject()
        // For example,
        // {"Height":720,"Width":1280,"FrameRate":15,"ResolutionName":"HD","StreamId":2} yields
        // bitRate null, but dropping "StreamId" throws.
        return ResolutionInfo(
            height = height ?: throw Util.missingProperty("height", "Height", reader),
            width = width ?: throw Util.missingProperty("width", "Width", reader),
            frameRate = frameRate ?: throw Util.missingProperty("frameRate", "FrameRate", reader),
            bitRate = bitRate,
            resolutionName = resolutionName ?: throw Util.missingProperty("resolutionName",
                    "ResolutionName", reader),
            streamId = streamId ?: throw Util.missingProperty("streamId", "StreamId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ResolutionInfo?) {
        // A null top-level value is rejected outright rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Height")
        intAdapter.toJson(writer, value.height)
        writer.name("Width")
        intAdapter.toJson(writer, value.width)
        writer.name("FrameRate")
        intAdapter.toJson(writer, value.frameRate)
        writer.name("BitRate")
        // A null bitRate is handed to the writer as a null value, while every other field is
        // written with its non-null adapter.
        nullableIntAdapter.toJson(writer, value.bitRate)
        writer.name("ResolutionName")
        stringAdapter.toJson(writer, value.resolutionName)
        writer.name("StreamId")
        intAdapter.toJson(writer, value.streamId)
        writer.endObject()
    }
}
