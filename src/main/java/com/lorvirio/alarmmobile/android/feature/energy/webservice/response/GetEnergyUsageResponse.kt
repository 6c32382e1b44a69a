/*
 * Response for energy-usage calls that adds only the legend entries, read from the "LegendData"
 * key; it is open to subclassing.
 */
package com.lorvirio.alarmmobile.android.feature.energy.webservice.response

import com.lorvirio.alarmmobile.android.feature.energy.businessobject.EnergyLegendListItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json

open class GetEnergyUsageResponse : BaseMwsResponse() {

    /**
     * Stays null when the key is missing from the JSON, so callers must handle null as well as an
     * empty list.
     */
    @Json(name = "LegendData")
    var legend: List<EnergyLegendListItem>? = null

}
