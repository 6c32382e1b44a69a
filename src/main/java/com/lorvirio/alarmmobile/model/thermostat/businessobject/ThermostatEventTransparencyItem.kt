package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcelable
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import kotlinx.parcelize.Parcelize

/**
 * An energy event (demand response or smart schedule) that drives a thermostat, as the thermostat
 * card's banner and details screen show it. [confirmModeOptOuts] are the temperature modes whose
 * selection opts the thermostat out of the event; [setpointOptOutDirections] tell which setpoint
 * changes do (see [ThermostatEventTransparencyCommand]).
 */
@Parcelize
data class ThermostatEventTransparencyItem(
    val eventId: Int = 0,
    val eventTransparancyType: ThermostatEventTransparencyTypeEnum = ThermostatEventTransparencyTypeEnum.Unknown,
    val icon: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    val shortEventDescriptionText: String = "",
    val eventDescriptionText: String = "",
    val optOutConfirmationText: String = "",
    val confirmModeOptOuts: List<Int> = emptyList(),
    val confirmHeatIncreaseOptOut: Boolean = false,
    val confirmHeatDecreaseOptOut: Boolean = false,
    val confirmCoolIncreaseOptOut: Boolean = false,
    val confirmCoolDecreaseOptOut: Boolean = false
) : Parcelable
