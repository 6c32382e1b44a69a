package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.handler

import androidx.activity.OnBackPressedCallback

/**
 * Sends the back button of a safety button screen to [onBackPressed] instead of the activity.
 */
class NoonlightBackPressedHandler(private val onBackPressed: () -> Unit) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() = onBackPressed()
}
