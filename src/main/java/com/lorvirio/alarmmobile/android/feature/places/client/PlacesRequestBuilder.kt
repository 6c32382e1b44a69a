/*
 * Creates the Places request objects. The participants request needs only the customer id, while
 * the fence list request is filled from device, version and session data.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.core.client.FamilyCircleRequestBuilder
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesRequest
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.SessionInfoAdapter

/**
 * Builds requests for Places feature
 */
class PlacesRequestBuilder : FamilyCircleRequestBuilder() {

    fun buildGetFamilyCircleParticipantsRequest(
        customerId: Int
    ): GetFamilyCircleParticipantsRequest = GetFamilyCircleParticipantsRequest(customerId)

    /**
     * All three values are read at call time, so a changed device UID or geo-fence password shows
     * up in the next request built.
     */
    fun buildGetAllFencesRequest(sessionInfoAdapter: SessionInfoAdapter): GetAllFencesRequest {
        val deviceUid = VersionUtils.getDeviceUid(sessionInfoAdapter)
        val haiku = VersionUtils.getHaiku()
        val geoFencePassword = sessionInfoAdapter.getGeoFencePassword()
        return GetAllFencesRequest(deviceUid, haiku, geoFencePassword)
    }
}
