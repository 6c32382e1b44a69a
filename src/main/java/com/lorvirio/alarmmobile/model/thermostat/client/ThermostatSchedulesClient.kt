package com.lorvirio.alarmmobile.model.thermostat.client

/**
 * Adds set point preset changes to the thermostat client. Both set points are nullable, but a
 * request is sent only when both are given.
 */
interface ThermostatSchedulesClient : ThermostatClient {

    /**
     * Sends a set point presets change request.
     *
     * @param thermostatId the id of the thermostat for which to set the preferences.
     * @param coolSetPoint the new cool mode set point to set.
     * @param heatSetPoint the new heat mode set point to set.
     * @param tempSensorIds the Remote Temperature Sensors to send with the request.
     */
    fun setThermostatSetpointPresetsRequest(
        thermostatId: Int,
        presetId: Int,
        coolSetPoint: Double?,
        heatSetPoint: Double?,
        tempSensorIds: String
    )
}
