/*
 * Reads and writes a clip's classification info as a three-key JSON object. fromJson starts every
 * field as null so it can tell an absent key from a value, and it rejects a JSON null on any key.
 * After the object closes, it requires ClassificationType and WebViewId, while ShowsFeedbackButton
 * falls back to false. toJson writes all three keys through the two shared adapters.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SavedClipsClassificationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedClipsClassificationInfo>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("ClassificationType", "WebViewId", "ShowsFeedbackButton")

    /**
     * One Int adapter serves both integer keys; the third argument only names the property in
     * Moshi's lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "classificationType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showsFeedbackButton")

    override fun toString(): String = "GeneratedJsonAdapter(SavedClipsClassificationInfo)"

    override fun fromJson(reader: JsonReader): SavedClipsClassificationInfo {
        // Null here means the key has not been seen yet; a repeated key simply overwrites the
        // earlier value.
        var classificationType: Int? = null
        var webViewId: Int? = null
        var showsFeedbackButton: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> classificationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationType", "ClassificationType", reader)
                1 -> webViewId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("webViewId", "WebViewId", reader)
                2 -> showsFeedbackButton = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showsFeedbackButton", "ShowsFeedbackButton", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin evaluates the arguments in the order written, so {"ShowsFeedbackButton":true}
        // fails on classificationType first, and {"ClassificationType":2} fails on webViewId.
        return SavedClipsClassificationInfo(
            classificationType = classificationType ?: throw Util.missingProperty("classificationType", "ClassificationType", reader),
            webViewId = webViewId ?: throw Util.missingProperty("webViewId", "WebViewId", reader),
            showsFeedbackButton = showsFeedbackButton ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value_: SavedClipsClassificationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ClassificationType")
        intAdapter.toJson(writer, value_.classificationType)
        writer.name("WebViewId")
        intAdapter.toJson(writer, value_.webViewId)
        writer.name("ShowsFeedbackButton")
        booleanAdapter.toJson(writer, value_.showsFeedbackButton)
        writer.endObject()
    }
}
