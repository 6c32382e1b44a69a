/*
 * Holds display-ready data for one elevator: its status with matching icon, color and text, plus
 * the presentables for its floors.
 */
package com.lorvirio.alarmmobile.feature.elevators.model

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * customerId is private but still counts in equals, hashCode and copy.
 */
data class ElevatorItemPresentable(
    val status: ElevatorAccessControlStatusEnum,
    private val customerId: Int,
    val deviceId: Int,
    val deviceName: String,
    val statusIconHd: Int,
    val statusColor: Int,
    val statusText: UiText,
    val floors: List<FloorItemPresentable>
)
