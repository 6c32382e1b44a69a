/*
 * Holds the rule groups parsed from the BaaCardGroups key; a reply without that key gets an empty
 * list through the default value.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The business activity analytics card's rule groups.
 */
@JsonClass(generateAdapter = true)
class GetBaaDashboardCardDataResponse(
    @Json(name = "BaaCardGroups") val baaCardGroups: List<BaaCardGroup> = emptyList()
) : BaseMwsResponse(), DashboardCardResponse {

    /**
     * True only when at least one group arrived; an empty or missing list gives false.
     */
    override fun hasDashboardCardData(): Boolean = baaCardGroups.isNotEmpty()
}
