/*
 * Sends the GetAudioControllers action for the given customer id, which it passes unchanged to
 * BaseTokenRequest, and adds no post data.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request

import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the system's audio controllers.
 */
class GetAudioControllersRequest(customerId: Int) : BaseTokenRequest<GetAudioControllersResponse>(customerId) {

    override fun getAction(): String = "GetAudioControllers"
}
