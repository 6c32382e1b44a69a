package com.lorvirio.alarmmobile.android.feature.irrigation.businessobject

/**
 * An irrigation controller; [updatedCommandWasSent] while a command to it awaits its new state,
 * [isWatering] while it waters.
 */
data class IrrigationControllerItem(
    val id: Int,
    val updatedCommandWasSent: Boolean = false,
    val description: String = "",
    val isWatering: Boolean = false
)
