/*
 * Carries the GeoServicesFeature values the service reports, starting as an empty list until a
 * parser assigns one.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetGeoServicesFeaturesResponse : BaseMwsResponse() {

    var notificationTypes: List<GeoServicesFeature> = listOf()

}
