package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.BaseQuestionResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Sends the answer [answerId] to question [questionId] of survey [surveyId] on alarm [alarmId]; the
 * reply is the next question. The reply is JSON.
 */
class AnswerPostAlarmAnalyticsQuestionRequest(customerId: Int, alarmId: Int, surveyId: Int, questionId: Int, answerId: Int) :
    BaseTokenRequest<BaseQuestionResponse>(customerId) {

    init {
        setIntPostData("AlarmId", alarmId)
        setIntPostData("SurveyId", surveyId)
        setIntPostData("QuestionId", questionId)
        setIntPostData("AnswerId", answerId)
    }

    override fun getAction(): String = "AnswerPostAlarmAnalyticsQuestion"

    override fun useJson(): Boolean = true
}
