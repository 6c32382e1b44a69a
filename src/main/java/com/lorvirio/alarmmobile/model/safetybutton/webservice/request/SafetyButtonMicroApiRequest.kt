/*
 * Base of the safety button requests: it limits their reply type to subtypes of
 * SafetyButtonResponse and fixes which micro API they belong to.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.request

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest

/**
 * A request to the safety button's micro API.
 */
abstract class SafetyButtonMicroApiRequest<T : SafetyButtonResponse> : MicroApiRequest<T>() {
    /**
     * Set once here, so no subclass sets it itself.
     */
    override val microApiType: MicroApiEnum = MicroApiEnum.SafetyButton
}
