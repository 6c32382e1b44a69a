/*
 * Chooses which arming request type to send for a list of partitions. The injected lambda is
 * called on every build, so a change to the split-arming setting applies to the next request. When
 * it returns true and the desired state is an arm state, the no-disarming subclass is built;
 * otherwise the base request is built. The four-argument overload forwards to the full one with
 * empty bypass and unbypass strings.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

class ArmingRequestBuilder(private val isSplitArmingEnabled: () -> Boolean) {

    fun buildSendArmingCommandForPartitionsRequest(
        panelId: Int,
        partitionIds: List<Int>,
        desiredState: ArmingStateEnum,
        selectedArmingOptions: Set<ArmingOptionEnum> = emptySet(),
        sensorsToBypass: String = "",
        sensorsToUnbypass: String = ""
    ): SendArmingCommandForPartitionsRequest {
        // && short-circuits, so isArm() runs only when the flag is on; with the flag on and a
        // state whose isArm() is false, the base request is still chosen.
        return if (isSplitArmingEnabled.invoke() && desiredState.isArm()) {
            SendArmingNoDisarmingCommandForPartitionsRequest(
                panelId,
                partitionIds,
                desiredState,
                selectedArmingOptions,
                sensorsToBypass,
                sensorsToUnbypass
            )
        } else {
            SendArmingCommandForPartitionsRequest(
                panelId,
                partitionIds,
                desiredState,
                selectedArmingOptions,
                sensorsToBypass,
                sensorsToUnbypass
            )
        }
    }

    /**
     * Kotlin calls with exactly these four arguments resolve here rather than to the defaulted
     * version, and both paths send empty sensor strings.
     */
    fun buildSendArmingCommandForPartitionsRequest(
        panelId: Int,
        partitionIds: List<Int>,
        desiredState: ArmingStateEnum,
        selectedArmingOptions: Set<ArmingOptionEnum>
    ): SendArmingCommandForPartitionsRequest {
        return buildSendArmingCommandForPartitionsRequest(
            panelId,
            partitionIds,
            desiredState,
            selectedArmingOptions,
            "",
            ""
        )
    }
}
