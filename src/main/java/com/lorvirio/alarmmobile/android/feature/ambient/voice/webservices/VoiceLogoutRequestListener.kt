package com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices

import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener

/** Hears the voice token request sent at logout, with no client or screen behind it. */
class VoiceLogoutRequestListener(
    request: TwilioGenerateTokenRequest,
    private val voiceLogoutRequestProvider: VoiceLogoutRequestProvider,
    application: AlarmApplication,
    requestProcessor: IRequestProcessor
) : BaseMicroApiRequestListener<TwilioAccessTokenResult>(request, application, requestProcessor)
