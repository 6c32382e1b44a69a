package com.lorvirio.alarmmobile.geoservices.listener

import android.os.Bundle
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/**
 * Hears the replies to the geofence requests (fence crossings) that the geo-services manager
 * sends, for the request classes it declares relevant.
 */
interface GeoFenceDelegate {
    fun isGeoFenceUpdateRelevant(updateClass: String?): Boolean

    fun <T : BaseGeoFenceResponse?> handleSuccess(response: T, extraData: Bundle)

    fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T, extraData: Bundle)

    fun handleHttpRequestFailed(extraData: Bundle)
}
