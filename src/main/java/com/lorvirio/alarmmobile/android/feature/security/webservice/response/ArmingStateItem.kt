package com.lorvirio.alarmmobile.android.feature.security.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum

/**
 * One partition of the security system: its arming state and its active alarms, and whether its
 * panel talks through an EBS communicator.
 */
class ArmingStateItem(
    val id: Int,
    var armingState: ArmingStateEnum = ArmingStateEnum.UNKNOWN,
    val alarmItems: ArrayList<AlarmItem> = ArrayList(),
    var isPanelEbsCommunicator: Boolean = false
)
