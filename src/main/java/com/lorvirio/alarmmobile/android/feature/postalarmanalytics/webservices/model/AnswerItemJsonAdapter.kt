/*
 * Reads and writes an AnswerItem as a JSON object with the keys "AnswerId", "AnswerText" and
 * "AnswerType". Reading starts from a default AnswerItem and replaces one field per recognised key
 * with copy, so absent keys keep their defaults, a repeated key keeps its last value, and unknown
 * keys are skipped. A JSON null for any of the three keys throws the exception Util.unexpectedNull
 * builds, naming the property and the key.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerItemJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerItem>() {

    /**
     * selectName returns the position in this list: 0 for AnswerId, 1 for AnswerText, 2 for
     * AnswerType, and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "AnswerId",
        "AnswerText",
        "AnswerType")

    /**
     * Used for both AnswerId and AnswerType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "answerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "answerText")

    /**
     * The capacity 32 is exactly the label's length: 21 characters of prefix, 10 for AnswerItem,
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AnswerItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AnswerItem {
        var result = AnswerItem()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = result.copy(answerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerId", "AnswerId", reader))
                1 -> result = result.copy(answerText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerText", "AnswerText", reader))
                // The JSON key "AnswerType" maps to the property answerTypeInt.
                2 -> result = result.copy(answerTypeInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerTypeInt", "AnswerType", reader))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: AnswerItem?) {
        // A null item cannot be written, and nothing is written before the throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on each call, in the same key order that reading expects,
        // although reading does not depend on that order.
        writer.beginObject()
        writer.name("AnswerId")
        intAdapter.toJson(writer, value.answerId)
        writer.name("AnswerText")
        stringAdapter.toJson(writer, value.answerText)
        writer.name("AnswerType")
        intAdapter.toJson(writer, value.answerTypeInt)
        writer.endObject()
    }
}
