/*
 * Maps a JSON group of rule cards, read through Moshi's generated adapter, to cards, id and
 * isGroup.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaaCardGroup(
        @Json(name = "baaCardData") val cards: List<BaaRuleCard>,
        @Json(name = "id") val id: Int,
        @Json(name = "isGroup") val isGroup: Boolean
)
