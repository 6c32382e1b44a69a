package com.lorvirio.alarmmobile.android.feature.drone.common.model

import com.lorvirio.alarmmobile.android.feature.drone.common.webservice.DroneStateDataModel

/**
 * A drone as the card and its sheets show it.
 */
data class DroneUiModel(
    val deviceId: Int,
    val name: String,
    val imageUrl: String,
    val status: DroneStatusEnum
)

/** The drone states the app tells apart, from the server's status text; the ordinal picks the resources. */
enum class DroneStatusEnum {
    UNKNOWN,
    DOCKED,
    FLYING,
    OFFLINE;

    companion object {
        fun fromString(status: String): DroneStatusEnum = entries.firstOrNull { it.name.equals(status, ignoreCase = true) } ?: UNKNOWN
    }
}

/** The drone of this state, under [name]. */
fun DroneStateDataModel.toUiModel(name: String) = DroneUiModel(deviceId, name, "", DroneStatusEnum.fromString(status))
