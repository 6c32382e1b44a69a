package com.lorvirio.alarmmobile.android.feature.security.adapter

import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * Whether the security card's "bypass options" button may open the bypass screen.
 */
class BypassOptionsButtonViewClickLogic(private val uberPollingManager: UberPollingManager) {

    /**
     * Sensors are bypassed while every partition is disarmed and no arming command is on its way,
     * and only when the system has a security sensor.
     */
    fun canStartBypassFragment(sensors: List<SensorStatusItem>, armingStateItems: List<ArmingStateItem>): Boolean =
        sensors.any { it.isSecuritySensor() } &&
            armingStateItems.all { it.armingState == ArmingStateEnum.DISARM } &&
            armingStateItems.none { uberPollingManager.pollingPartitionIds.contains(it.id) }
}
