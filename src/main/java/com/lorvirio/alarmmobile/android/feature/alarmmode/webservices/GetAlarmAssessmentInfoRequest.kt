package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.util.Date

/**
 * Asks for the alarm assessment of the current alarm: the events since [alarmModeStartTime] (all
 * recent ones when it is not known) and the verbal verification code. The reply is JSON.
 */
class GetAlarmAssessmentInfoRequest(customerId: Int, alarmModeStartTime: Date?) :
    BaseTokenRequest<GetAlarmAssessmentInfoResponse>(customerId) {

    init {
        alarmModeStartTime?.let { setPostData("AlarmModeStartTime", BaseDateUtils.getGmtDateFormatted(it)) }
    }

    override fun getAction(): String = "GetAlarmAssessmentInfo"

    override fun useJson(): Boolean = true
}
