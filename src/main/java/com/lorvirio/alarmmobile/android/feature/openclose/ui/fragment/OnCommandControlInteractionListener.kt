package com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment

import com.lorvirio.alarmmobile.android.businessobject.CommandButton

/**
 * Told which command button of an open/close screen the user pressed.
 */
fun interface OnCommandControlInteractionListener {
    fun onCommandControlInteraction(theCommandButton: CommandButton)
}
