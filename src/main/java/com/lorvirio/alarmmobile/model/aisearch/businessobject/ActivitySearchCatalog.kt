package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

/**
 * A category of the user's events and devices, sent to the search service to choose from.
 */
@JsonClass(generateAdapter = true)
data class ActivitySearchCatalog(
    val catalogId: Int,
    val catalogName: String,
    val eventTypes: List<ActivitySearchEventType>,
    val devices: List<ActivitySearchDevice>,
)

@JsonClass(generateAdapter = true)
data class ActivitySearchEventType(
    val eventTypeId: Int,
    val eventTypeDescription: String,
)

@JsonClass(generateAdapter = true)
data class ActivitySearchDevice(
    val deviceId: Int,
    val deviceDescription: String,
)
