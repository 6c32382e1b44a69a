/*
 * Models a service reply carrying a raw status string and an actionProcessed flag, each falling
 * back to its default when the JSON omits it.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

/**
 * The response object parsed from the CancelVerify Escalated Events service.
 */
@JsonClass(generateAdapter = true)
class CancelVerifyEscalatedEventsResponse(
        val status: String = "",
        val actionProcessed: Boolean = false
) : BaseMicroApiResponse() {

    /**
     * Maps the stored text through fromString on every call, so nothing is cached.
     */
    fun getStatus(): CustomerCancelVerifyStatusEnum {
        return CustomerCancelVerifyStatusEnum.fromString(status)
    }
}
