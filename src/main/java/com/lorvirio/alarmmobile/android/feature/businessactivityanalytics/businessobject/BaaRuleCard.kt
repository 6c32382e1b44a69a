/*
 * Holds one rule card parsed by Moshi from renamed JSON keys; a missing or null non-nullable field
 * fails parsing, and nullable ones become null.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaaRuleCard(
        @Json(name = "ruleChartType") val chartType: Int,
        @Json(name = "ruleName") val title: String,
        @Json(name = "timeStamp") var timestamp: String?,
        @Json(name = "comparisonTimeStamp") val comparisonTimestamp: String?,
        @Json(name = "devType") var deviationType: String?,
        @Json(name = "displayData") var currentValue: Int?,
        @Json(name = "GraphMax") val maxValue: Int?,
        @Json(name = "GraphAvg") val averageValue: Int?,
        @Json(name = "Thresholds") val thresholds: String?,
        @Json(name = "stateType") val dataReporting: Int,
        @Json(name = "cameras") val cameraId: Int) {

    /**
     * Set once at construction: stateType 0 gives true, any other value gives false. Declared
     * outside the constructor, so equals, hashCode and copy ignore it.
     */
    val isReporting: Boolean = dataReporting == 0
}
