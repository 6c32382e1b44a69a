/*
 * A month subheader row whose list id is the month text itself.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

data class CheckInSubheaderListItem(val month: String = ""): CheckInListItem(id = month)
