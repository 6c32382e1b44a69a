/*
 * Holds one page of notes with paging counts. A missing noonlightContextMessages key yields an
 * empty list, but the three counts have no defaults.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoonlightNotesResponse(
    @Json(name = "noonlightContextMessages") val noonlightNotes: List<NoonlightNoteResponse> = listOf(),
    val totalRecords: Int,
    var nextOffset: Int,
    val remainingRecords: Int,
)
