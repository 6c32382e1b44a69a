/*
 * Marks thermostat list and thermostat mode requests as relevant to the thermostats card; nothing
 * else is overridden, so every callback keeps the base delegate's behavior.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest

internal class ThermostatsDashboardCardDelegate : DashboardCardDelegate() {

    override val relevantRequests: Set<String> =
        hashSetOf(ThermostatsListRequest::class.java.canonicalName, SetThermostatModeRequest::class.java.canonicalName)
}
