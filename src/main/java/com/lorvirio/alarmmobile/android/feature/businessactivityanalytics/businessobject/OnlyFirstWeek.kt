/*
 * Carries the single required IsFirstWeek flag nested in a coupling's optional OnlyFirstWeek
 * object.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlyFirstWeek(
        @Json(name = "IsFirstWeek") val isFirstWeek: Boolean
)
