package com.lorvirio.alarmmobile.android.feature.alarmmode

/**
 * Alarm mode state that screens and socket handlers share.
 */
object AlarmModeHelperImpl {

    /**
     * True while the user is cancelling or verifying an alarm. No screen in the app runs that flow
     * yet, so it is never true.
     */
    @JvmStatic
    fun isDoingCancelVerify(): Boolean = false
}
