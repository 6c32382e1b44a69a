/*
 * Converts a RecommendedItemAction to and from a JSON object with the keys actionType and
 * buttonText. fromJson starts from the no-argument constructor's values, so an absent key keeps
 * its default. An explicit null throws a JsonDataException, and unknown keys are skipped. toJson
 * always writes both keys and rejects a null top-level value.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecommendedItemActionJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedItemAction>() {
    /**
     * The index of each name here is what selectName returns, so it must match the when branches 0
     * and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("actionType", "buttonText")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "actionType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "buttonText")

    override fun toString(): String = "GeneratedJsonAdapter(RecommendedItemAction)"

    override fun fromJson(reader: JsonReader): RecommendedItemAction {
        // A throwaway instance whose properties supply the value for any key missing from the
        // JSON.
        val defaults = RecommendedItemAction()
        var actionType = defaults.actionType
        var buttonText = defaults.buttonText
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null makes the Int adapter return null, which becomes
                // Util.unexpectedNull's exception naming the property and the JSON key.
                0 -> actionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType", "actionType", reader)
                1 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText", reader)
                -1 -> {
                    // selectName returns -1 for unknown keys without consuming the name, so both
                    // the name and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecommendedItemAction(actionType, buttonText)
    }

    override fun toJson(writer: JsonWriter, value_: RecommendedItemAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actionType")
        intAdapter.toJson(writer, value_.actionType)
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.endObject()
    }
}
