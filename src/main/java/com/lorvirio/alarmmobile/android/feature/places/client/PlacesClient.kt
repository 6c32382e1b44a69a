package com.lorvirio.alarmmobile.android.feature.places.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClient
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Allows you to make the requests necessary for the Places feature
 */
interface PlacesClient : LocationRequestClient {

    /** Gets all fences using request based coroutines */
    suspend fun doGetAllFences(): GetAllFencesResponse

    /**
     * Get all fences to display
     */
    fun doGetAllFencesForCustomer(customerId: Int)

    /**
     * Gets the family circle participants; if given, [listener] receives the response directly.
     */
    fun doGetFamilyCircleParticipants(
        customerId: Int,
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>? = null
    )

    /**
     * Returns nothing; the tracking result does not come back through this call.
     */
    fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String)

    /**
     * Returns nothing; the settings arrive by some other path than this call's return value.
     */
    fun doGetGeoLocationSettingsRequest(customerId: Int)

    /** Allows you to inject the geo services manager in order to use it for the geo crossed mock feature */
    fun setGeoServicesManager(geoServicesManager: IGeoServicesManager)

    /** This is the callback that will be called on a geo fence crossed mock event  */
    fun setGeoServicesCrossedListener(geoFenceCrossedListener: GeoFenceCrossedListener)
}
