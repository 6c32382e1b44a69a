/*
 * Response for a smart arming rule state update that adds an IsFeatureEnabled flag, false when the
 * key is absent, to what BaseMwsResponse carries.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateSmartArmingRuleStateResponse : BaseMwsResponse() {
    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled: Boolean = false
}
