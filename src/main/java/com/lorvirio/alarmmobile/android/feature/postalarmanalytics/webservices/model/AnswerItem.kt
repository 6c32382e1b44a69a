/*
 * Moshi model for one answer; the numeric AnswerType is turned into answerTypeEnum once, at
 * construction, and missing fields default to -1 or empty text.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerItem(
    @Json(name = "AnswerId") val answerId: Int = -1,
    @Json(name = "AnswerText") val answerText: String = "",
    @Json(name = "AnswerType") val answerTypeInt: Int = -1,
) {
    val answerTypeEnum: AnswerTypeEnum = AnswerTypeEnum.fromInt(answerTypeInt)

    companion object
}
