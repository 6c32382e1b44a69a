/*
 * A single header row for the check-in list, with one fixed list id.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model

data object CheckInListHeaderItem: CheckInListItem(id = "CHECK_IN_LIST_HEADER_ITEM")
