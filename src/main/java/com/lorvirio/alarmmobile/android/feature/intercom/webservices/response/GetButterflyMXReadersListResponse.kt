package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse

/**
 * The ButterflyMX intercom readers, as the dashboard reply carries them; cached apart from the
 * access control readers.
 */
class GetButterflyMXReadersListResponse(dashboardResponse: GetDashboardResponse) : GetReadersListResponse(dashboardResponse)
