/*
 * Converts a preload strategy item to and from a JSON object with two required keys, the strategy
 * number and a list of per-camera preload properties, using the Int and List adapters from Moshi.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Both fields go to the constructor, so they are held in locals until the object ends; unknown
 * keys are skipped.
 */
class StreamPreloadStrategyPropertiesItemJsonAdapter(moshi: Moshi) : JsonAdapter<StreamPreloadStrategyPropertiesItem>() {

    /**
     * Option index 0 is StreamPreloadStrategyEnum and index 1 is the camera list, matching the
     * branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("StreamPreloadStrategyEnum",
            "StreamPreloadCameraPropertiesList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "streamPreloadStrategyEnum")

    /**
     * The list adapter reads each element with whatever adapter Moshi holds for
     * StreamPreloadCameraPropertiesItem.
     */
    private val listOfStreamPreloadCameraPropertiesItemAdapter: JsonAdapter<List<StreamPreloadCameraPropertiesItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StreamPreloadCameraPropertiesItem::class.java),
                    emptySet(), "streamPreloadCameraPropertiesList")

    override fun toString(): String = "GeneratedJsonAdapter(StreamPreloadStrategyPropertiesItem)"

    override fun fromJson(reader: JsonReader): StreamPreloadStrategyPropertiesItem {
        var streamPreloadStrategyEnum: Int? = null
        var streamPreloadCameraPropertiesList: List<StreamPreloadCameraPropertiesItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for either key throws a JsonDataException at once.
                0 -> streamPreloadStrategyEnum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamPreloadStrategyEnum", "StreamPreloadStrategyEnum", reader)
                1 -> streamPreloadCameraPropertiesList = listOfStreamPreloadCameraPropertiesItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamPreloadCameraPropertiesList", "StreamPreloadCameraPropertiesList", reader)
                -1 -> {
                    // Unknown names are dropped together with their values, whatever their shape.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty only after the whole object is read, so an empty
        // object {} fails on the strategy number first.
        return StreamPreloadStrategyPropertiesItem(
                streamPreloadStrategyEnum
                        ?: throw Util.missingProperty("streamPreloadStrategyEnum", "StreamPreloadStrategyEnum", reader),
                streamPreloadCameraPropertiesList
                        ?: throw Util.missingProperty("streamPreloadCameraPropertiesList", "StreamPreloadCameraPropertiesList", reader))
    }

    override fun toJson(writer: JsonWriter, value_: StreamPreloadStrategyPropertiesItem?) {
        if (value_ == null) {
            // A null item is refused instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StreamPreloadStrategyEnum")
        intAdapter.toJson(writer, value_.streamPreloadStrategyEnum)
        writer.name("StreamPreloadCameraPropertiesList")
        listOfStreamPreloadCameraPropertiesItemAdapter.toJson(writer, value_.streamPreloadCameraPropertiesList)
        writer.endObject()
    }
}
