/*
 * Moshi-mapped response carrying one nullable AlarmAssessmentInfo, which defaults to a new
 * instance. The secondary constructor builds it from a GetDashboardResponse, copying that
 * response's success flag, token status and assessment info.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetAlarmAssessmentInfoResponse(
    @Json(name = "AlarmAssessmentInfo") var alarmAssessmentInfo: AlarmAssessmentInfo? = AlarmAssessmentInfo()
) : BaseMwsResponse() {
    constructor(getDashboardResponse: GetDashboardResponse) : this(getDashboardResponse.alarmAssessmentInfo) {
        isSuccess = getDashboardResponse.isSuccess
        tokenStatus = getDashboardResponse.tokenStatus
        alarmAssessmentInfo = getDashboardResponse.alarmAssessmentInfo
    }
}
