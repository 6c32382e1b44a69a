package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * The alarm the cancel/verify card offers, as the dashboard reply carries it.
 */
class GetCancelVerifyAlarmResponse(dashboardResponse: GetDashboardResponse) : BaseCancelVerifyResponse() {

    init {
        tokenStatus = dashboardResponse.tokenStatus
        cancelableAlarm = dashboardResponse.cancelableAlarm
    }
}
