package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/** The place found for an address, as "latitude;longitude"; empty when none was found. */
class GetGeoCodeResponse : BaseMwsResponse() {
    var geoCode: String = ""
}
