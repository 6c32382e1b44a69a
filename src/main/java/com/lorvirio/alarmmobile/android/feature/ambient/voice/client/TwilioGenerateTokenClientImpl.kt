/*
 * Requests a token for a voice identity through the shared alarm client queue and reacts only to
 * updates that come from that request type. doTwilioGenerateTokenRequest builds the request with
 * the injected builder. It then pairs the request with a micro-API listener built for that same
 * request and the inherited network interface, and hands both to queueBaseRequest.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class TwilioGenerateTokenClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val voiceRequestBuilder: VoiceRequestBuilder = VoiceRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), TwilioGenerateTokenClient {

    override fun isUpdateRelevant(className: String?): Boolean {
        // A null className gives false, because the canonical name of a named class is never null.
        return className.equals(TwilioGenerateTokenRequest::class.java.canonicalName)
    }

    override fun doTwilioGenerateTokenRequest(toIdentity: String, enabled: Boolean) {
        val twilioGenerateTokenRequest =
            voiceRequestBuilder.buildTwilioGenerateTokenRequest(toIdentity, enabled, 2, 15)

        // The listener is built from the same request instance that is queued, so the response is
        // handled against the request that produced it.
        queueBaseRequest(
            twilioGenerateTokenRequest,
            voiceRequestBuilder.buildMicroApiRequestListener(
                twilioGenerateTokenRequest,
                mAppNetworkInterface
            )
        )
    }
}
