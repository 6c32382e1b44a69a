package com.lorvirio.alarmmobile.model.aisearch.businessobject

import com.squareup.moshi.JsonClass

/**
 * The keywords the search service found in a query, used to look through the saved clips.
 */
@JsonClass(generateAdapter = true)
data class Broadsight(
    val keywords: String = "",
)
