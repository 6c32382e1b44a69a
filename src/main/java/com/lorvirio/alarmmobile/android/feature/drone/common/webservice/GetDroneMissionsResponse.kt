/*
 * Wraps the mission list from a web service reply in the shared BaseMwsResponse type.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing Missions key gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class GetDroneMissionsResponse(
    @Json(name = "Missions")
    val missions: List<DroneMissionDataModel> = listOf(),
) : BaseMwsResponse()
