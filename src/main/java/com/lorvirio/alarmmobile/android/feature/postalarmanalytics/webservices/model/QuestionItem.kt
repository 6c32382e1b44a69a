/*
 * Moshi model for one question read from its four JSON keys; missing keys default to -1, empty
 * text or not centred.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionItem(
    @Json(name = "QuestionId") val questionId: Int = -1,
    @Json(name = "QuestionTitle") val questionTitle: String = "",
    @Json(name = "QuestionDescription") val questionDescription: String = "",
    @Json(name = "CenterAlignment") val isCenterAligned: Boolean = false,
)
