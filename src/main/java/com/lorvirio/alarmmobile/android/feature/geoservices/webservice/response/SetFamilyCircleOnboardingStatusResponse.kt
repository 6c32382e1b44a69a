/*
 * Reply read through Moshi, where the JSON key isOnboarded fills onboardingStatus as an Int that
 * is 0 by default.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SetFamilyCircleOnboardingStatusResponse : BaseMwsResponse() {

    @Json(name = "isOnboarded")
    var onboardingStatus: Int = 0

}
