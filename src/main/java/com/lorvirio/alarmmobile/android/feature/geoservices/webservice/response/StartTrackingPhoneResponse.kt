package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/** The phone is tracked: the password its fence crossings are reported with. */
class StartTrackingPhoneResponse : BaseMwsResponse() {
    var geoFencePassword: String = ""
}
