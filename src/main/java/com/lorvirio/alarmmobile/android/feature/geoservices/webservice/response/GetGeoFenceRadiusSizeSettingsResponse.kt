/*
 * Holds the default, maximum and minimum geofence radius, and each value stays 0.0 until a parser
 * sets it.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class GetGeoFenceRadiusSizeSettingsResponse : BaseMwsResponse() {

    var defaultRadius = 0.0
    var maxRadius = 0.0
    var minRadius = 0.0

}
