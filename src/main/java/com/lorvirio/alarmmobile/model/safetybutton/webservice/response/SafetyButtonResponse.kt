package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * Base of the safety button's micro API responses.
 */
open class SafetyButtonResponse : BaseMicroApiResponse()
