package com.lorvirio.alarmmobile.android.websocket.webservice.request

import com.lorvirio.alarmmobile.android.websocket.webservice.response.GetWebsocketAuthTokenResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * Asks for the realtime socket's endpoint and an auth token for the customer's system.
 */
class GetWebsocketAuthTokenRequest(customerId: Int) : BaseTokenRequest<GetWebsocketAuthTokenResponse>(customerId) {

    override fun getAction(): String = "GetWebsocketAuthToken"

    override fun useJson(): Boolean = true
}
