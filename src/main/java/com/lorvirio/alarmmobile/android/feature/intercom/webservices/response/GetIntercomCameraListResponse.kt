/*
 * Wraps a list of camera items, passed in directly or taken from a dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

data class GetIntercomCameraListResponse(
    var intercomCameraList: List<CameraListItem> = listOf()
) : BaseMwsResponse() {
    /**
     * A null intercomCameraList on the dashboard becomes an empty list, so this property is never
     * null.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(dashboardResponse.intercomCameraList ?: emptyList())
}
