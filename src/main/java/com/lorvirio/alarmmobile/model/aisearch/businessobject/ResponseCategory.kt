package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

/**
 * A catalog category the search picked, with the event types and devices it chose in it.
 */
@JsonClass(generateAdapter = true)
data class ResponseCategory(
    val categoryId: String = "",
    val eventTypes: List<String> = emptyList(),
    val deviceIds: List<String> = emptyList(),
)
