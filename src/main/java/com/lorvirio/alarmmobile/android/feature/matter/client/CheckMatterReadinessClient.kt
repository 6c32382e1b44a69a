/*
 * Declares the client call that checks Matter readiness for a given session id.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CheckMatterReadinessClient : AlarmClient {
    fun checkMatterReadiness(sessionId: String)
}
