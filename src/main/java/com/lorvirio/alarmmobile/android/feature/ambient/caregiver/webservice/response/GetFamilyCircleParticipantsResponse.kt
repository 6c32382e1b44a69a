/*
 * Holds a family circle's care receivers and its unassociated ambient devices, either passed in
 * directly or copied out of a dashboard response. The lookups scan the care receiver list in order
 * and return the first match, or null if none matches. Equality, hashing and toString cover only
 * the two lists, so inherited fields such as tokenStatus never affect them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetFamilyCircleParticipantsResponse(
    var ambientCareReceiverItems: List<AmbientCareReceiverItem> = emptyList(),
    var unassociatedAmbientDevices: List<AmbientDeviceItem> = emptyList()
) : BaseMwsResponse() {
    /**
     * Null lists in the dashboard become empty lists, and tokenStatus is copied over so the token
     * state survives the conversion.
     */
    constructor(dashboardResponse: GetDashboardResponse) : this(
        dashboardResponse.ambientCareReceiverItems.orEmpty(),
        dashboardResponse.unassociatedAmbientDevices.orEmpty()
    ) {
        tokenStatus = dashboardResponse.tokenStatus
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as GetFamilyCircleParticipantsResponse
        if (ambientCareReceiverItems != other.ambientCareReceiverItems) {
            return false
        }
        if (unassociatedAmbientDevices != other.unassociatedAmbientDevices) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = ambientCareReceiverItems.hashCode()
        result = 31 * result + unassociatedAmbientDevices.hashCode()
        return result
    }

    /**
     * Returns the first item flagged isClient; if several items are flagged, the later ones are
     * never returned.
     */
    fun getCurrentUser(): AmbientCareReceiverItem? {
        return ambientCareReceiverItems.find { it.isClient }
    }

    fun findUserByCareReceiverId(careReceiverId: Int): AmbientCareReceiverItem? {
        return ambientCareReceiverItems.find { it.careReceiverId == careReceiverId }
    }

    override fun toString(): String {
        return "GetFamilyCircleParticipantsResponse(ambientCareReceiverItems=$ambientCareReceiverItems, " +
            "unassociatedAmbientDevices=$unassociatedAmbientDevices)"
    }
}
