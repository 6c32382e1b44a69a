/*
 * A two-state do-not-disturb flag kept in the notifications UI state.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.state

enum class DoNotDisturbStatus {
    ENABLED, DISABLED
}
