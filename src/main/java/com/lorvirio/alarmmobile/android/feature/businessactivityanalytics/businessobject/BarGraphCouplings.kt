/*
 * Wraps the required coupling list with an optional threshold; a missing or null list fails
 * parsing.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarGraphCouplings(
        @Json(name = "Threshold") val threshold: Int?,
        @Json(name = "BarGraphCouplings") val couplings: List<BarGraphCoupling>
)
