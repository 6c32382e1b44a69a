/*
 * Holds the common shape of a post-alarm analytics question reply: progress, one question, its
 * answer choices and a survey id. Moshi fills each field from the named JSON key, and subclasses
 * can add more.
 */
package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.AnswerItem
import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.model.QuestionItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class BaseQuestionResponse : BaseMwsResponse() {

    @Json(name = "PostAlarmAnalyticsProgress")
    var progress = 0f

    @Json(name = "AnalyticsQuestionItem")
    var questionItem = QuestionItem()

    @Json(name = "AnalyticsAnswerItems")
    var answerItems: List<AnswerItem> = ArrayList()

    /**
     * Defaults to -1 when the reply carries no AnalyticsSurveyId.
     */
    @Json(name = "AnalyticsSurveyId")
    var surveyId = -1
}
