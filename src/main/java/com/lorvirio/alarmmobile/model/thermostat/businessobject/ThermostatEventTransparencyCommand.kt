package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A setpoint change the user asked for during an energy event: raise or lower ([isIncrease]) the
 * heat or cool ([isHeat]) setpoint. Confirming it opts the thermostat out of [item].
 */
@Parcelize
data class ThermostatEventTransparencyCommand(
    val item: ThermostatEventTransparencyItem,
    val isIncrease: Boolean,
    val isHeat: Boolean
) : Parcelable
