/*
 * Holds display-ready status icon, color and text for one floor, with its device.
 */
package com.lorvirio.alarmmobile.feature.elevators.model

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * customerId is private yet still part of equality.
 */
data class FloorItemPresentable(
    val statusIcon: Int,
    val statusColor: Int,
    val statusText: UiText,
    private val customerId: Int,
    val deviceId: Int,
    val deviceName: String
)
