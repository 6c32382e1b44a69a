/*
 * Moshi adapter for CheckMatterReadinessResponse. Reading takes the single matterReadinessStatus
 * key and skips all others. It then calls a constructor chosen by whether that key was present.
 * Writing emits that key alone. A bitmask records which constructor parameters were read from the
 * JSON.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckMatterReadinessResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckMatterReadinessResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("matterReadinessStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "matterReadinessStatusString")

    @Volatile
    private var constructorRef: Constructor<CheckMatterReadinessResponse>? = null
    override fun toString(): String = "GeneratedJsonAdapter(CheckMatterReadinessResponse)"
    override fun fromJson(reader: JsonReader): CheckMatterReadinessResponse {
        var matterReadinessStatusString: String? = null
        // All bits set means every parameter still needs its default; bit 0 stands for
        // matterReadinessStatusString.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    matterReadinessStatusString = stringAdapter.fromJson(reader)
                    if (matterReadinessStatusString == null) {
                        // A present key with a JSON null value throws rather than falling back to
                        // the default.
                        throw Util.unexpectedNull("matterReadinessStatusString",
                            "matterReadinessStatus", reader)
                    }
                    // Clears bit 0, turning -1 into 0xfffffffe to mark the status as read.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {

            CheckMatterReadinessResponse(
                matterReadinessStatusString!!
                    )
        } else {
            // Key absent: the constructor Kotlin adds for default arguments gets null and mask -1,
            // so it fills in the declared default string.
            val localConstructor = constructorRef ?:
            CheckMatterReadinessResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                matterReadinessStatusString,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckMatterReadinessResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("matterReadinessStatus")
        stringAdapter.toJson(writer, value_.matterReadinessStatusString)
        writer.endObject()
    }
}
