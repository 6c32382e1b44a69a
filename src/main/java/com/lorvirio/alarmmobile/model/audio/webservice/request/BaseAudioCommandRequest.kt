package com.lorvirio.alarmmobile.model.audio.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * BaseAudioCommandRequest is the base class for audio command requests.
 * It always sends the StartPolling param.
 *
 * @property startPolling Specifies whether to start polling after sending the command to the MWS.
 * This value is sent to the MWS in the StartPolling parameter.
 *
 * @constructor Creates a new instance of BaseAudioCommandRequest.
 */
abstract class BaseAudioCommandRequest<T : BaseMwsResponse>(requestType: Int, private val startPolling: Boolean) : BaseTokenRequest<T>(requestType) {
    /**
     * Runs once at construction, so every subclass request posts StartPolling as "true" or "false"
     * without setting it itself.
     */
    init {
        setPostData("StartPolling", startPolling.toString())
    }

    /**
     * Accessor to retrieve whether polling should be started.
     */
    fun shouldStartPolling(): Boolean {
        // Returns the same flag that was posted with the request.
        return startPolling
    }
}
