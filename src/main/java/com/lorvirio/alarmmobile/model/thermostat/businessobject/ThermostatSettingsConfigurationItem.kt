/*
 * Models one JSON settings item whose keys are mapped through @Json names, with equality and
 * hashing that leave out readWrite.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThermostatSettingsConfigurationItem(
    @Json(name = "SettingId") val settingID: Int = 0,
    @Json(name = "MinValue") val minValue: Float = 0.0F,
    @Json(name = "MaxValue") val maxValue: Float = 0.0F,
    @Json(name = "ThermostatConfigurationReadWriteStatus") val readWrite: Int = 0,
    @Json(name = "StepIncrementValue") val stepIncrementValue: Float = 0.0F,
    @Json(name = "SelectedValue") var selectedValue: Float = 0.0F,
) {

    // readWrite is not part of equality
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this === other) {
            return true
        }
        if (other !is ThermostatSettingsConfigurationItem) {
            return false
        }
        // Float fields compare by numeric value; selectedValue is a var, so changing it changes
        // both equality and the hash.
        return settingID == other.settingID && minValue == other.minValue && maxValue == other.maxValue &&
            stepIncrementValue == other.stepIncrementValue && selectedValue == other.selectedValue
    }

    override fun hashCode(): Int {
        // Chains the same five fields as equals by multiplying by 31, so readWrite never affects
        // the hash.
        return (((settingID.hashCode() * 31 + minValue.hashCode()) * 31 + maxValue.hashCode()) * 31 +
            stepIncrementValue.hashCode()) * 31 + selectedValue.hashCode()
    }
}
