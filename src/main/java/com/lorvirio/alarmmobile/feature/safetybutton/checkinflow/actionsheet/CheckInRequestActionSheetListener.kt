package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.actionsheet

/**
 * Told which check-in the user chose to edit or delete on its action sheet.
 */
interface CheckInRequestActionSheetListener {
    fun onEditButtonClicked(position: Int)
    fun onDeleteButtonClicked(position: Int)
}
