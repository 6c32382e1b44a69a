/*
 * Names the check-in actions passed along when the enter-PIN view navigates.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util

enum class CheckInOperation {
    NONE, CREATE, EDIT, DELETE, DISMISS, SNOOZE, VIEW_FROM_NOTIFICATION
}
