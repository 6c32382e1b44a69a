package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.JsonClass

/**
 * One note of a safety button alarm's timeline.
 */
@JsonClass(generateAdapter = true)
data class NoonlightNoteResponse(
    val id: Int = -1,
    val message: String = "",
    val createdDateUtc: String = ""
)
