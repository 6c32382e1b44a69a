/*
 * Arming request that passes every argument unchanged to the base request and changes only the
 * action name from getAction, so the same payload goes to a different service action.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

class SendArmingNoDisarmingCommandForPartitionsRequest(
    panelId: Int,
    partitions: List<Int>,
    desiredState: ArmingStateEnum,
    armingOptions: Set<ArmingOptionEnum>,
    sensorsToBypass: String = "",
    sensorsToUnbypass: String = ""
) : SendArmingCommandForPartitionsRequest(
    panelId,
    partitions,
    desiredState,
    armingOptions,
    sensorsToBypass,
    sensorsToUnbypass
) {

    override fun getAction(): String {
        return "SendArmingNoDisarmingCommandForPartitions"
    }
}
