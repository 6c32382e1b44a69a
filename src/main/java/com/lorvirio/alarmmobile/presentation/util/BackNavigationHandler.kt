package com.lorvirio.alarmmobile.presentation.util

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Utility object for managing back navigation behavior.
 * Provides a clean way to handle back navigation with proper state restoration.
 * This is used when a child component needs to propagate back navigation to the parent or caller.
 */
object BackNavigationHandler {

    /**
     * Temporarily disables the provided back press callback, propagates the back press
     * to the parent dispatcher, and then restores the callback's enabled state.
     *
     * This is useful for nested navigation scenarios where you want to:
     * 1. Handle some back press logic in a child component
     * 2. Propagate the back press to the parent dispatcher
     * 3. Restore the callback state for future back presses
     *
     * @param callback The OnBackPressedCallback to temporarily disable
     * @param dispatcher The parent dispatcher to propagate the back press to
     * @param enabledState The state to set the callback to after propagation (defaults to current state)
     */
    @JvmStatic
    fun propagateBackPress(
        callback: OnBackPressedCallback,
        dispatcher: OnBackPressedDispatcher,
        enabledState: Boolean = callback.isEnabled
    ) {
        // The dispatcher hands a back press to the most recently added enabled callback; disabling
        // this one first keeps the press from coming straight back to it.
        try {
            callback.isEnabled = false
            dispatcher.onBackPressed()
        } finally {
            BaseLogger.d("BackNavigationHandler: Restoring callback enabled state to $enabledState")
            callback.isEnabled = enabledState
        }
    }
}
