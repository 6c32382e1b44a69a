package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservice

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json

/**
 * The business activity analytics card's rule groups.
 */
class GetBaaDashboardCardDataResponse(
    @Json(name = "BaaCardGroups") val baaCardGroups: List<BaaCardGroup> = emptyList()
) : BaseMwsResponse()
