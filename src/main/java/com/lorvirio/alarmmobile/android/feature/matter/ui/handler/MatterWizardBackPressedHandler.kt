package com.lorvirio.alarmmobile.android.feature.matter.ui.handler

import androidx.activity.OnBackPressedCallback

/**
 * Hands back presses on a wizard step to its presenter.
 */
class MatterWizardBackPressedHandler(private val onBackPressed: () -> Unit) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = onBackPressed()
}
