package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A thermostat of the system, by device id.
 */
@Parcelize
data class ThermostatItem(
    @Json(name = "DeviceId") val id: Int = 0,
    /** True while a command sent to the thermostat awaits its new state. */
    @Json(name = "UpdateCommandWasSent") val updateCommandWasSent: Boolean = false,
    /** The thermostat's mode, a ThermostatTemperatureModeEnum value. */
    val temperatureMode: Int = 0,
    val maxValidCoolTemp: Int? = null,
    val minValidCoolTemp: Int? = null,
    val maxValidHeatTemp: Int? = null,
    val minValidHeatTemp: Int? = null,
    /** The least gap kept between the heat and cool setpoints in auto mode. */
    val autoSetpointBuffer: Double = 0.0,
    val setpointStepValue: Double = 1.0,
    /** Preset setpoints and the sensors each preset reads, by setpoint type (1 away, 2 home, 3 sleep). */
    val coolPresetSetpointMap: Map<Int, Double>? = null,
    val heatPresetSetpointMap: Map<Int, Double>? = null,
    val coolPresetRtsMap: Map<Int, List<Int>> = emptyMap(),
    val heatPresetRtsMap: Map<Int, List<Int>> = emptyMap()
) : Parcelable
