package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem

/** The fences this phone watches. */
class GetAllFencesResponse(val fences: List<GeoFenceItem> = emptyList()) : BaseGeoFenceResponse()
