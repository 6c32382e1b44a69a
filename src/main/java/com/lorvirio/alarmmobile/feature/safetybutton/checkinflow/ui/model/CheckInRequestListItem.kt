package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

import java.util.Date

/**
 * A check-in of the list: its id, description, scheduled date and status.
 */
data class CheckInRequestListItem(
    val checkInId: Int,
    val description: String,
    val date: Date?,
    val status: Int
) : CheckInListItem(id = checkInId.toString())
