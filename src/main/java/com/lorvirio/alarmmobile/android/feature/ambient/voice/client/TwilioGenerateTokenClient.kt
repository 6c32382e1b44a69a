package com.lorvirio.alarmmobile.android.feature.ambient.voice.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Asks the backend for a voice access token.
 */
interface TwilioGenerateTokenClient : AlarmClient {
    /** A token to call [toIdentity]; [enabled] registers the phone for incoming voice calls. */
    fun doTwilioGenerateTokenRequest(toIdentity: String, enabled: Boolean)
}
