package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The wizard's own client: hears the hub's async messages (MatterNullResponse) and cancels a
 * started commissioning.
 */
interface MatterCommissioningWizardClient : AlarmClient {
    fun cancelCommissioningDevice(sessionId: String, fabricId: String, nodeId: String)
}
