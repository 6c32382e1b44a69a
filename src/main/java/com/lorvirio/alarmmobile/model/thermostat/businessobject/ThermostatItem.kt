package com.lorvirio.alarmmobile.model.thermostat.businessobject

import android.os.Parcelable
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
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
    val maxValidCoolTemp: Int = 0,
    val minValidCoolTemp: Int = 0,
    val maxValidHeatTemp: Int = 0,
    val minValidHeatTemp: Int = 0,
    /** The least gap kept between the heat and cool setpoints in auto mode. */
    val autoSetpointBuffer: Double = 0.0,
    val setpointStepValue: Double = 1.0,
    /** Preset setpoints and the sensors each preset reads, by setpoint type (1 away, 2 home, 3 sleep). */
    val coolPresetSetpointMap: Map<Int, Double>? = null,
    val heatPresetSetpointMap: Map<Int, Double>? = null,
    val coolPresetRtsMap: Map<Int, List<Int>> = emptyMap(),
    val heatPresetRtsMap: Map<Int, List<Int>> = emptyMap(),
    val description: String = "",
    /** The schedule setting (a SchedulePresetModeEnum value) and the fan mode (a ThermostatFanModeEnum value). */
    var programmingMode: Int = 0,
    var currentFanMode: Int = 0,
    /** Setpoints: cool (AC set back) and heat (heater set back). */
    val acSetBack: Double = 0.0,
    val heaterSetBack: Double = 0.0,
    /** The ambient temperature the thermostat reports. */
    val forwardingAmbientTemperature: Double = 0.0,
    /** 1 Fahrenheit, 2 Celsius. */
    val tempUnits: Int = 1,
    val supportsFanMode: Boolean = false,
    val supportedFanModesList: ArrayList<Int> = ArrayList(),
    val supportedFanModeAndDurationList: List<FanMode> = emptyList(),
    val supportedTemperatureModeList: List<Int> = emptyList(),
    val supportsSchedules: Boolean = false,
    val needsSetup: Boolean = false,
    val supportsRemoteTempSensorPairing: Boolean = false,
    val selectedRemoteTemperatureSensorIdsList: List<Int> = emptyList(),
    val isInMalfunction: Boolean = false,
    /** The trouble condition the thermostat reports, 0 for none. */
    val troubleConditionType: Int = 0,
    val eventTransparencyList: List<ThermostatEventTransparencyItem> = emptyList()
) : Parcelable {

    /**
     * The thermostat's trouble condition as a trouble item, or null when it reports none.
     */
    fun getTroubleItem(): TroubleItem? =
        if (troubleConditionType > 0) TroubleItem().apply {
            setDeviceId(id)
            setTroubleConditionType(troubleConditionType)
        } else null
}
