package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.squareup.moshi.JsonClass

/**
 * A video event that was escalated to the monitoring station: what was seen ([description]), by
 * which camera ([deviceDescription]) and when ([eventDateUtc], the server's date text).
 */
@JsonClass(generateAdapter = true)
data class EscalatedEvent(
    val id: String = "",
    val description: String = "",
    val deviceDescription: String = "",
    val eventDateUtc: String = ""
)
