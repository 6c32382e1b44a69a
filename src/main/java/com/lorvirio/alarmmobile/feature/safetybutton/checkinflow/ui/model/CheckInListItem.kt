package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

/**
 * A row of the check-in requests list: the header, a month subheader or a check-in.
 */
sealed class CheckInListItem(open val id: String)
