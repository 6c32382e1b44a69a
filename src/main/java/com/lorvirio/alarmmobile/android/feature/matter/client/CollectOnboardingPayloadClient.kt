/*
 * Declares the one call that looks up a device from a session id and its onboarding payload.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CollectOnboardingPayloadClient : AlarmClient {
    fun lookupDeviceInfo(sessionId: String, onboardingPayload: String)
}
