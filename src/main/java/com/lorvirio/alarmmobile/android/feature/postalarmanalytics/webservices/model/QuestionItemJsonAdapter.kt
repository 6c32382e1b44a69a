/*
 * Reads and writes a QuestionItem as a JSON object with the keys "QuestionId", "QuestionTitle",
 * "QuestionDescription" and "CenterAlignment". Reading starts from a default QuestionItem and
 * replaces one field per recognised key with copy, so absent keys keep their defaults, a repeated
 * key keeps its last value, and unknown keys are skipped. A JSON null for any recognised key
 * throws the exception Util.unexpectedNull builds, naming the property and the key. Writing always
 * emits all four keys.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionItemJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionItem>() {

    /**
     * selectName returns the position in this list: 0 QuestionId, 1 QuestionTitle, 2
     * QuestionDescription, 3 CenterAlignment, and -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "QuestionId",
        "QuestionTitle",
        "QuestionDescription",
        "CenterAlignment")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "questionId")

    /**
     * Used for both the title and the description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionTitle")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isCenterAligned")

    /**
     * The capacity 34 matches the label's length: 21 characters of prefix, 12 for QuestionItem,
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("QuestionItem").append(')')
    }

    override fun fromJson(reader: JsonReader): QuestionItem {
        var result = QuestionItem()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = result.copy(questionId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId", "QuestionId", reader))
                1 -> result = result.copy(questionTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionTitle", "QuestionTitle", reader))
                2 -> result = result.copy(questionDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionDescription", "QuestionDescription", reader))
                // The JSON key "CenterAlignment" maps to the property isCenterAligned.
                3 -> result = result.copy(isCenterAligned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCenterAligned", "CenterAlignment", reader))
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

    override fun toJson(writer: JsonWriter, value: QuestionItem?) {
        // A null item cannot be written, and nothing is written before the throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuestionId")
        intAdapter.toJson(writer, value.questionId)
        writer.name("QuestionTitle")
        stringAdapter.toJson(writer, value.questionTitle)
        writer.name("QuestionDescription")
        stringAdapter.toJson(writer, value.questionDescription)
        writer.name("CenterAlignment")
        booleanAdapter.toJson(writer, value.isCenterAligned)
        writer.endObject()
    }
}
