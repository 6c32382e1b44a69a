/*
 * Wraps the steps summary read from the AmbientCareReceiverStepsSummary key; when the key is
 * missing, the field keeps a default-constructed summary rather than null.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAmbientCareReceiverStepsHistoryListResponse : BaseMwsResponse() {
    @Json(name = "AmbientCareReceiverStepsSummary")
    var ambientCareReceiverStepsSummary: AmbientCareReceiverStepsSummary =
        AmbientCareReceiverStepsSummary()
}
