package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum
import com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response.SmartArmingStateModel
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * One partition of the security system: its arming state and its active alarms, and whether its
 * panel talks through an EBS communicator. [armingStatesWithValidOptions] holds each arming state
 * the partition may be sent to with the options that state takes (true for an option checked by
 * default); [armingStatesWithInvalidOptions] the options that keep it from a state. A partition
 * may hide the force bypass option or name it [alternateForceBypassText], and carries its smart
 * arming state when it has smart arming.
 */
class ArmingStateItem(
    val id: Int,
    var armingState: ArmingStateEnum = ArmingStateEnum.UNKNOWN,
    val alarmItems: ArrayList<AlarmItem> = ArrayList(),
    var isPanelEbsCommunicator: Boolean = false,
    var isHideForceBypass: Boolean = false,
    var alternateForceBypassText: String? = null,
    var smartArmingStateModel: SmartArmingStateModel? = null,
    val armingStatesWithValidOptions: HashMap<ArmingStateEnum, HashMap<ArmingOptionEnum, Boolean>> = HashMap(),
    val armingStatesWithInvalidOptions: HashMap<ArmingStateEnum, HashSet<ArmingOptionEnum>> = HashMap()
)
