package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to saving the dashboard tile settings: the tiles as saved.
 */
class SetDashboardTileSettingsResponse(val tiles: List<DashboardTileItem> = emptyList()) : BaseMwsResponse()
