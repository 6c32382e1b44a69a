package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet

import java.util.Date

/**
 * The check-in an action sheet is about: its id, description and scheduled date.
 */
data class CheckInRequestInfoItem(
    val checkInId: Int,
    val description: String,
    val date: Date?
)
