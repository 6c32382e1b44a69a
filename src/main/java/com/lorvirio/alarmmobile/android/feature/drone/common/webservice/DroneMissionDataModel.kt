/*
 * Holds one drone mission as Moshi decodes it: device, id, name, optional duration and the ids of
 * its points of interest.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key pois fills poiIds, and durationSeconds may be null.
 */
@JsonClass(generateAdapter = true)
data class DroneMissionDataModel(
    @Json(name = "deviceId")
    val deviceId: Int,
    @Json(name = "missionId")
    val missionId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "durationSeconds")
    val durationSeconds: Int?,
    @Json(name = "pois")
    val poiIds: List<String>,
)
