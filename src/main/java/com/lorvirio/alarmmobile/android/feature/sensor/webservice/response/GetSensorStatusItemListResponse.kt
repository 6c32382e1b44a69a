/*
 * Moshi-parsed response listing sensors and their associated partition items, with helpers that
 * split sensors by isSecuritySensor(). Missing JSON keys leave both lists empty.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.response

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSensorStatusItemListResponse(
    @Json(name = "OpenClosedAndBypassibleSensors") var sensors: List<SensorStatusItem> = listOf(),
    @Json(name = "AssociatedPartitionItems") var associatedPartitionItems: List<PartitionItem> =
        listOf()
) : BaseMwsResponse(), DashboardCardResponse {
    /**
     * Keeps sensors that pass isOpenClosedAndSAMEnabledSensor() and whose security flag equals the
     * argument; true selects security sensors, false the rest.
     */
    fun getOpenClosedAndSAMEnabledSensors(securitySensor: Boolean): List<SensorStatusItem> {
        return sensors.filter { it.isOpenClosedAndSAMEnabledSensor() && it.isSecuritySensor() == securitySensor }
    }

    /**
     * True when at least one non-security sensor exists; an empty sensor list gives false.
     */
    override fun hasDashboardCardData(): Boolean {
        return sensors.any { !it.isSecuritySensor() }
    }
}
