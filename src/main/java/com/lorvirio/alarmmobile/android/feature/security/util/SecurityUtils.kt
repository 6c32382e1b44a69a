package com.lorvirio.alarmmobile.android.feature.security.util

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * What a partition may be sent to, from the arming states and options its reply lists.
 */
object SecurityUtils {

    private val DEFAULT_ARMING_STATES = listOf(ArmingStateEnum.DISARM, ArmingStateEnum.ARM_STAY, ArmingStateEnum.ARM_AWAY)

    /**
     * The arming states a partition in [currentArmingState] may be sent to, in arming-state order:
     * those [validArmingOptions] lists (disarm, stay and away when it lists none), less the state
     * the partition is in.
     */
    @JvmStatic
    fun getArmingStateChoices(
        validArmingOptions: Map<ArmingStateEnum, Map<ArmingOptionEnum, Boolean>>,
        currentArmingState: ArmingStateEnum
    ): List<ArmingStateEnum> {
        val states = validArmingOptions.keys.filter { it != ArmingStateEnum.UNKNOWN }.ifEmpty { DEFAULT_ARMING_STATES }
        return states.sortedBy { it.value }.filter { it != currentArmingState }
    }

    /**
     * The options any of [armingStateChoices] takes, each true when one of those states checks it
     * by default.
     */
    @JvmStatic
    fun getArmingOptionChoices(
        validArmingOptions: Map<ArmingStateEnum, Map<ArmingOptionEnum, Boolean>>,
        armingStateChoices: List<ArmingStateEnum>
    ): HashMap<ArmingOptionEnum, Boolean> {
        val choices = HashMap<ArmingOptionEnum, Boolean>()
        armingStateChoices.forEach { state ->
            validArmingOptions[state]?.forEach { (option, isDefault) -> choices[option] = choices[option] == true || isDefault }
        }
        return choices
    }

    /**
     * The arming states that cannot be sent with [selectedOptions]: a state that lists the options
     * it takes but not one of them, or that lists one of them among the options keeping it out.
     */
    @JvmStatic
    fun getInvalidArmingStateChoices(
        validArmingOptions: Map<ArmingStateEnum, Map<ArmingOptionEnum, Boolean>>,
        invalidArmingOptions: Map<ArmingStateEnum, Set<ArmingOptionEnum>>,
        selectedOptions: Set<ArmingOptionEnum>
    ): List<ArmingStateEnum> = ArmingStateEnum.values().filter { state ->
        selectedOptions.any { option ->
            invalidArmingOptions[state]?.contains(option) == true ||
                validArmingOptions[state]?.let { !it.containsKey(option) } == true
        }
    }

    /**
     * True when the security system's panel talks through an EBS communicator.
     */
    @JvmStatic
    fun isPanelEbsCommunicator(response: GetSecuritySystemListResponse?): Boolean =
        response?.armingStateItems?.any { it.isPanelEbsCommunicator } == true
}
