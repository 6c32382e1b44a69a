package com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.request

import com.lorvirio.alarmmobile.android.feature.postalarmanalytics.webservices.response.BaseQuestionResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Starts the feedback on alarm [alarmId] (which began at [alarmStartDateUtc]): the reply is its
 * first question. The reply is JSON.
 */
class GetPostAlarmAnalyticsQuestionRequest(customerId: Int, alarmId: Int, alarmStartDateUtc: String) :
    BaseTokenRequest<BaseQuestionResponse>(customerId) {

    init {
        setIntPostData("AlarmId", alarmId)
        setPostData("AlarmStartDateUtc", alarmStartDateUtc)
    }

    override fun getAction(): String = "GetPostAlarmAnalyticsQuestion"

    override fun useJson(): Boolean = true
}
