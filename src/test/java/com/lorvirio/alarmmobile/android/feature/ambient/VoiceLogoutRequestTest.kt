/*
 * Checks that the request built by VoiceLogoutRequestProvider reaches the voice micro API's token
 * endpoint and that its parsed answer comes back to a registered model delegate. The backend is
 * routed for the AmbientVoice micro API and given a canned JSON reply before the request is
 * queued. The recording delegate counts finished calls and keeps the updates, and the test pumps
 * the main looper until one call has finished. The finally block unregisters the delegate, clears
 * the session and closes the backend even when an assertion fails.
 */
package com.lorvirio.alarmmobile.android.feature.ambient

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.VoiceLogoutRequestProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.request.TwilioGenerateTokenRequest
import com.lorvirio.alarmmobile.android.feature.ambient.voice.webservices.response.TwilioAccessTokenResult
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voice logout request asks the voice API for a token for no one, and its answer reaches the app. */
@RunWith(RobolectricTestRunner::class)
class VoiceLogoutRequestTest {

    @Test
    fun theLogoutTokenRequestIsSentAndAnswered() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.AmbientVoice)
        backend.respondMicroApi("api/v1/Token", 200, """{"id":"4","accessToken":"voice-token","conferenceName":""}""")
        val delegate = RecordingModelDelegate(TwilioGenerateTokenRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            RequestProcessor().queueRequest(VoiceLogoutRequestProvider(app).generateRequest())
            awaitMain { delegate.finished > 0 }

            val body = JSONObject(backend.commands().single { it.name.endsWith("api/v1/Token") }.body)
            // JSONObject.get returns Boolean for true and Integer for whole numbers, so the
            // expected list holds true, 2 and 15 as those types, not as strings. Reading all four
            // fields into one list makes a single failure show every value at once.
            assertEquals(listOf("", true, 2, 15), listOf("toIdentity", "isEnabled", "mobileDeviceType", "mobileApplicationType").map(body::get))
            assertEquals("voice-token", (delegate.updates.single().first as TwilioAccessTokenResult).accessToken)
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }
}
