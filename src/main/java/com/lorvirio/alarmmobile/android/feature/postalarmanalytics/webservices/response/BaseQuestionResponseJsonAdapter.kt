/*
 * Reads and writes the reply to both question requests: progress, the current question, its
 * answers, the survey id, and the base fields ErrorMessage, Success and TokenStatus. Reading fills
 * one BaseQuestionResponse in place, so absent keys keep the values that object starts with and a
 * repeated key keeps its last value. The question and the answer list are read through the
 * adapters Moshi returns for QuestionItem and List<AnswerItem>, so nested objects follow the item
 * adapters' rules. Only ErrorMessage may be null; a null for any other key throws.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaseQuestionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BaseQuestionResponse>() {

    /**
     * selectName gives the index in this list, 0 to 6, which the when in fromJson matches; -1
     * means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "PostAlarmAnalyticsProgress",
        "AnalyticsQuestionItem",
        "AnalyticsAnswerItems",
        "AnalyticsSurveyId",
        "ErrorMessage",
        "Success",
        "TokenStatus")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "progress")

    private val questionItemAdapter: JsonAdapter<QuestionItem> = moshi.adapter(QuestionItem::class.java, emptySet(), "questionItem")

    /**
     * A parameterised type is needed so that Moshi returns a list adapter whose elements are read
     * as AnswerItem.
     */
    private val listOfAnswerItemAdapter: JsonAdapter<List<AnswerItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AnswerItem::class.java), emptySet(), "answerItems")

    /**
     * Used for both AnalyticsSurveyId and TokenStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "surveyId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Looked up with the ForceStringToBoolean qualifier, so Success is read and written by
     * whichever Boolean adapter Moshi has registered for that qualifier, not by the plain one.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    /**
     * The capacity 42 matches the label's length: 21 characters of prefix, 20 for
     * BaseQuestionResponse, and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BaseQuestionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): BaseQuestionResponse {
        // A single mutable object that each recognised key writes into; nothing is copied.
        val result = BaseQuestionResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result.progress = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "PostAlarmAnalyticsProgress", reader)
                1 -> result.questionItem = questionItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionItem", "AnalyticsQuestionItem", reader)
                // An empty JSON array is allowed and gives an empty answer list, which the
                // fragment treats as the end of the questions.
                2 -> result.answerItems = listOfAnswerItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerItems", "AnalyticsAnswerItems", reader)
                3 -> result.surveyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surveyId", "AnalyticsSurveyId", reader)
                // The only field read without a null check, so a JSON null leaves errorMessage
                // null.
                4 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                5 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                6 -> result.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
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

    override fun toJson(writer: JsonWriter, value: BaseQuestionResponse?) {
        // A null response cannot be written, and nothing is written before the throw.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, with ErrorMessage written as a JSON null when it is
        // null.
        writer.beginObject()
        writer.name("PostAlarmAnalyticsProgress")
        floatAdapter.toJson(writer, value.progress)
        writer.name("AnalyticsQuestionItem")
        questionItemAdapter.toJson(writer, value.questionItem)
        writer.name("AnalyticsAnswerItems")
        listOfAnswerItemAdapter.toJson(writer, value.answerItems)
        writer.name("AnalyticsSurveyId")
        intAdapter.toJson(writer, value.surveyId)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
