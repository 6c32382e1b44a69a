/*
 * Declares the thermostats list request as the only request type relevant to the temperature
 * sensors card, adding no handling of its own beyond the base delegate.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegate
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest

internal class TemperatureSensorsDashboardCardDelegate : DashboardCardDelegate() {
    override val relevantRequests: Set<String> = hashSetOf(ThermostatsListRequest::class.java.canonicalName)
}
