/*
 * Passes its arguments unchanged into a TwilioGenerateTokenRequest, which puts each one into the
 * JSON body that it posts to the voice micro API.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

/**
 * Builds the voice requests and their listeners.
 */
open class VoiceRequestBuilder : BaseMicroApiRequestListenerBuilder() {

    /**
     * Nothing is checked or defaulted here, so the caller supplies both type numbers.
     */
    fun buildTwilioGenerateTokenRequest(
        toIdentity: String,
        enabled: Boolean,
        mobileDeviceType: Int,
        mobileApplicationType: Int
    ) = TwilioGenerateTokenRequest(toIdentity, enabled, mobileDeviceType, mobileApplicationType)
}
