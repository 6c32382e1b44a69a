package com.lorvirio.alarmmobile.android.feature.lights.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to a light command.
 */
class SetLightStateResponse : BaseMwsResponse()
