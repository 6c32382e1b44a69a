package com.lorvirio.alarmmobile.model.audio.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's audio controllers; null when the system has no audio.
 */
class GetAudioControllersResponse(val audioControllerItems: List<AudioControllerItem>?) : BaseMwsResponse(), DashboardCardResponse {

    override fun hasDashboardCardData(): Boolean = !audioControllerItems.isNullOrEmpty()
}
