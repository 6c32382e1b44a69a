/*
 * Moshi-parsed response to adding a device as a care receiver, adding careReceiverId to
 * BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddMpersDeviceAsCareReceiverResponse : BaseMwsResponse() {

    /**
     * Stays -1 when the JSON has no careReceiverId key.
     */
    @Json(name = "careReceiverId")
    var careReceiverId: Int = -1
}
