/*
 * Converts a dashboard reply into a safety button status response that carries only the token
 * status.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.mapper

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse

/**
 * Builds the safety button card's response from the dashboard reply.
 */
object DashboardResponseMapper {

    /**
     * Only tokenStatus is copied; no account status item is read from the dashboard reply.
     */
    @JvmStatic
    fun toSafetyButtonResponse(response: GetDashboardResponse): SafetyButtonAccountStatusListResponse =
        SafetyButtonAccountStatusListResponse().apply { tokenStatus = response.tokenStatus }
}
