package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.HashMap

/**
 * Moshi generates the JSON adapter for this class, and every property has a default, so a key
 * missing from the JSON gives 0, false or an empty list. The settings list and the fan flag are
 * var and can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
data class ThermostatSettingsItem(
    @Json(name = "Settings")
    var thermostatSettingsConfigurationList: List<ThermostatSettingsConfigurationItem> = emptyList(),

    @Json(name = "DeviceId")
    val deviceId: Int = 0,

    @Json(name = "SupportsLocalDisplayLocking")
    val supportsLocalDisplayLocking: Boolean = false,

    @Json(name = "TempUnits")
    val temperatureUnits: Int = 0,

    @Json(name = "ComboLogic")
    val comboLogic: Int = 0,

    @Json(name = "EnableFanOnControl")
    var enableFanOnControl: Int = 0,

    @Json(name = "SupportsHumidityControl")
    val supportsHumidityControl: Boolean = false,

    @Json(name = "HumidityControlEnabled")
    val humidityControlEnabled: Boolean = false,

    @Json(name = "SupportsHumidifierMode")
    val supportsHumidifierMode: Boolean = false,

    @Json(name = "SupportsDehumidifierMode")
    val supportsDehumidifierMode: Boolean = false,

    @Json(name = "HumidifySetpoint")
    val humidifySetpoint: Int = 0,

    @Json(name = "DehumidifySetpoint")
    val dehumidifySetpoint: Int = 0,

    @Json(name = "UsesAcDehumidifer")
    val usesAcDehumidifier: Boolean = false,

    @Json(name = "MinDehumidifySetpoint")
    val minDehumidifySetpoint: Int = 0,

    @Json(name = "MaxDehumidifySetpoint")
    val maxDehumidifySetpoint: Int = 0,

    @Json(name = "MinHumidifySetpoint")
    val minHumidifySetpoint: Int = 0,

    @Json(name = "MaxHumidifySetpoint")
    val maxHumidifySetpoint: Int = 0,

    @Json(name = "HumidifySetpointEnabled")
    val isHumidifySetpointEnabled: Boolean = false,

    @Json(name = "DehumidifySetpointEnabled")
    val isDehumidifySetpointEnabled: Boolean = false
) {
    // Builds a new map keyed by settingID on each call, so reassigning the list later does not
    // change a map that was already returned.
    fun getThermostatSettingsConfigurationMap(): HashMap<Int, ThermostatSettingsConfigurationItem> {
        val thermostatSettingKeyValuePair = HashMap<Int, ThermostatSettingsConfigurationItem>()

        for (temp in thermostatSettingsConfigurationList) {
            // When two items share a settingID, the later one overwrites the earlier. For example,
            // IDs 3, 5, 3 give two entries, and key 3 holds the third item.
            thermostatSettingKeyValuePair[temp.settingID] = temp
        }
        // An empty settings list gives an empty map, never null.
        return thermostatSettingKeyValuePair
    }
}
