@file:JvmName("BackNavigationHandlerKt")

package com.lorvirio.alarmmobile.presentation.util

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

/**
 * Extension function to propagate back press from an OnBackPressedCallback to a parent dispatcher.
 *
 * @param dispatcher The parent dispatcher to propagate the back press to
 */
fun OnBackPressedCallback.propagateBackPress(dispatcher: OnBackPressedDispatcher) {
    // Uses the default enabledState, so the callback ends in the state it had before the call.
    BackNavigationHandler.propagateBackPress(this, dispatcher)
}
