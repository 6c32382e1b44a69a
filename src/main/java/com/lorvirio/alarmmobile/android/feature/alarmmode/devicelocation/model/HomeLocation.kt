/*
 * Holds a home point and two radii parsed from JSON, each falling back to 0.0 when its key is
 * absent.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeLocation(
   @Json(name = "Latitude")
   val latitude: Double = 0.0,
   @Json(name = "Longitude")
   val longitude: Double = 0.0,
   @Json(name = "Radius")
   val radius: Double = 0.0,
   @Json(name = "NearbyRadius")
   val nearbyRadius: Double = 0.0,
)
