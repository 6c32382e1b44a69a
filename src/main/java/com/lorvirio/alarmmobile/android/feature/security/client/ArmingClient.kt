/*
 * Declares the call that sends an arming command to chosen partitions of a customer's panel.
 * Callers use it without knowing how the request is built or queued.
 */
package com.lorvirio.alarmmobile.android.feature.security.client

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ArmingClient : AlarmClient {

    /**
     * Sends [armingState] with [options] to the partitions [partitionIds] of [customerId]'s panel.
     */
    fun sendArmingCommand(
        customerId: Int,
        armingState: ArmingStateEnum,
        options: Set<ArmingOptionEnum>,
        partitionIds: List<Int>,
        viewMetricLocation: String
    )
}
