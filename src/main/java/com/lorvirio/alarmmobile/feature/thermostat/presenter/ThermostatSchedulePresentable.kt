/*
 * Carries one thermostat's name, id, mode, units, setpoint step and custom-setpoint support for
 * the schedule screen. Its equality is value-based across all six properties, with hashCode built
 * from the same fields.
 */
package com.lorvirio.alarmmobile.feature.thermostat.presenter

class ThermostatSchedulePresentable(
    val thermostatName: String,
    val thermostatId: Int,
    val temperatureMode: Int,
    val temperatureUnits: Int,
    val setpointStepValue: Double,
    val supportsCustomScheduleSetpoints: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ThermostatSchedulePresentable) {
            return false
        }

        if (this.thermostatName != other.thermostatName) return false
        if (this.thermostatId != other.thermostatId) return false
        if (this.temperatureMode != other.temperatureMode) return false
        if (this.temperatureUnits != other.temperatureUnits) return false
        // compareTo is used instead of == so the comparison follows Double's total ordering: NaN
        // equals NaN, while 0.0 and -0.0 differ. This matches Double.hashCode, which also
        // separates those two zeros.
        if (this.setpointStepValue.compareTo(other.setpointStepValue) != 0) return false
        if (this.supportsCustomScheduleSetpoints != other.supportsCustomScheduleSetpoints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = thermostatName.hashCode()
        result = 31 * result + thermostatId.hashCode()
        result = 31 * result + temperatureMode.hashCode()
        result = 31 * result + temperatureUnits.hashCode()
        // Stays consistent with the compareTo check above, because both treat 0.0 and -0.0 as
        // different values.
        result = 31 * result + setpointStepValue.hashCode()
        result = 31 * result + supportsCustomScheduleSetpoints.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThermostatSchedulePresentable(thermostatName=$thermostatName, thermostatId=$thermostatId, temperatureMode=$temperatureMode, temperatureUnits=$temperatureUnits, setpointStepValue=$setpointStepValue, supportsCustomScheduleSetpoints=$supportsCustomScheduleSetpoints)"
    }
}
