package com.lorvirio.alarmmobile.feature.safetybutton.core.factory

import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation

/**
 * Implemented by the activity that hosts the check-in screens: it makes the safety button's main
 * screen, told which check-in operation came before.
 */
interface SafetyButtonFragmentFactory {
    fun createSafetyButtonFragment(operation: CheckInOperation): AlarmFragment
}
