/*
 * Holds the thermostat and remote temperature sensor lists from a response, with a flag for the
 * remote sensor card, and Moshi generates its JSON adapter. Helper methods index both lists by
 * item id and decide whether the dashboard card has data. Equality and hashing cover only the
 * three constructor properties.
 */
package com.lorvirio.alarmmobile.model.thermostat.webservice.response

import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetThermostatsListResponse(
    @Json(name = "ThermostatsList")
    var thermostatsList: List<ThermostatItem> = emptyList(),
    @Json(name = "RemoteTempSensorsList")
    var remoteTemperatureSensorsList: List<RemoteTemperatureSensorItem> = emptyList(),
    @Json(name = "ShowRemoteTempSensorMobileAppCard")
    var showRemoteTempSensorMobileAppCard: Boolean = false
    ) : BaseMwsResponse(), DashboardCardResponse {

    /**
     * This constructor also sets tokenStatus, a property inherited from BaseMwsResponse that the
     * primary constructor leaves at its initial value.
     */
    @Suppress("unused")
    constructor(thermostatsList: List<ThermostatItem>,
                remoteTemperatureSensorsList: List<RemoteTemperatureSensorItem>,
                showRemoteTempSensorMobileAppCard: Boolean,
                tokenStatusArg: Int)
            : this(thermostatsList, remoteTemperatureSensorsList, showRemoteTempSensorMobileAppCard) {
        this.tokenStatus = tokenStatusArg
    }

    /**
     * Builds a new map on each call; if two thermostats share an id the later one in the list
     * wins, and an empty list gives an empty map.
     */
    fun getThermostatsMap() : HashMap<Int, ThermostatItem> {
        val thermostatsMap = HashMap<Int, ThermostatItem>()
        for (theThermostat in thermostatsList) {
            thermostatsMap[theThermostat.id] = theThermostat
        }
        return thermostatsMap
    }

    /**
     * Keyed by sensor id, built the same way: a duplicate id keeps the last sensor.
     */
    fun getRemoteTemperatureSensorsMap() : HashMap<Int, RemoteTemperatureSensorItem> {
        val remoteTempSensorsMap = HashMap<Int, RemoteTemperatureSensorItem>()
        for (theSensor in remoteTemperatureSensorsList) {
            remoteTempSensorsMap[theSensor.id] = theSensor
        }
        return remoteTempSensorsMap
    }

    /**
     * True only when there is at least one thermostat and the remote sensor card flag is false;
     * for example, two thermostats with the flag set give false.
     */
    override fun hasDashboardCardData() : Boolean {
        return thermostatsList.isNotEmpty() && !showRemoteTempSensorMobileAppCard
    }

    /**
     * tokenStatus and any other inherited state are left out of both hashCode and equals, which
     * keeps the two consistent; the flag counts as 1 or 0 in the 31-based combination.
     */
    override fun hashCode(): Int {
        var result = thermostatsList.hashCode()
        result = 31 * result + remoteTemperatureSensorsList.hashCode()
        result = 31 * result + (if (showRemoteTempSensorMobileAppCard) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as GetThermostatsListResponse

        if (showRemoteTempSensorMobileAppCard != other.showRemoteTempSensorMobileAppCard) return false
        if (thermostatsList != other.thermostatsList) return false
        if (remoteTemperatureSensorsList != other.remoteTemperatureSensorsList) return false

        return true
    }
}
