package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse

/** The reply to FenceCrossed. */
class FenceCrossedResponse : BaseGeoFenceResponse()
