/*
 * Builds the geo-services features request for a customer, so any location client can queue an
 * identical request.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.client

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest

object LocationRequestClientHelper {
    fun createGetGeoServicesFeaturesRequest(customerId: Int) = GetGeoServicesFeaturesRequest(customerId)
}
