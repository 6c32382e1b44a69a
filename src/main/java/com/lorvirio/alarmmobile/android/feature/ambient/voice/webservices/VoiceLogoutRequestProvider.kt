/*
 * Builds a ready-to-queue token request for the voice logout path and attaches a
 * VoiceLogoutRequestListener to it. The provider never sends the request itself; the caller must
 * queue it. The listener gets the request, this provider, the application and the request
 * processor, so it can issue further calls or ask the provider for another request. The injected
 * defaults let tests replace the builder, processor and token handler.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices

import com.lorvirio.alarmmobile.android.feature.ambient.voice.client.VoiceRequestBuilder
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.VoiceInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.notifications.firebase.FireBaseTokenHandler
import com.lorvirio.alarmmobile.android.notifications.firebase.FirebaseTokenHandlerImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

class VoiceLogoutRequestProvider  (
    private val application: AlarmApplication,
    private val injectorUtils: VoiceInjectorUtils = VoiceInjectorUtils(),
    private val voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder(),
    private val requestProcessor: IRequestProcessor = RequestProcessor(),
    private val fireBaseTokenHandler: FireBaseTokenHandler = FirebaseTokenHandlerImpl
) {

    fun generateRequest(): TwilioGenerateTokenRequest {
        val twilioGenerateTokenRequest =
            voiceRequestBuilder.buildTwilioGenerateTokenRequest("", true, 2, 15)

        // The listener is set after the request is built because it needs that request instance in
        // its constructor, so the two refer to each other.
        twilioGenerateTokenRequest.listener =
            VoiceLogoutRequestListener(
                twilioGenerateTokenRequest,
                this,
                application,
                requestProcessor
            )

        return twilioGenerateTokenRequest
    }
}
