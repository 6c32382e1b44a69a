/*
 * Invoking it always returns false; it takes no input and keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.usecase

class ShowAllAwareNotificationsUseCase {
    operator fun invoke(): Boolean {
        return false
    }
}
