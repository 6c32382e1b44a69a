package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.extensions

import androidx.appcompat.widget.Toolbar

/**
 * Shows a close button on a safety button screen's own toolbar and runs [action] when it is tapped.
 */
fun Toolbar.setCloseButtonAction(action: () -> Unit) {
    setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel)
    setNavigationContentDescription(android.R.string.cancel)
    setNavigationOnClickListener { action() }
}
