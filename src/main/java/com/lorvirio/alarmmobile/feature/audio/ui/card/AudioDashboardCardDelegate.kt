package com.lorvirio.alarmmobile.feature.audio.ui.card

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest

/**
 * The audio card's delegate: the audio controllers' list concerns the card.
 */
class AudioDashboardCardDelegate : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = setOf(GetAudioControllersRequest::class.java.canonicalName)
}
