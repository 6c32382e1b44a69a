package com.lorvirio.alarmmobile.model.safetybutton.businessobject

/**
 * A safety check-in in progress: when it was scheduled and by when the user must answer (the
 * server's GMT XML date texts).
 */
data class OngoingCheckInModel(
    val id: Int = -1,
    val scheduledTime: String = "",
    val responseDueBy: String = ""
)
