package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import java.util.Date

/**
 * An alarm the user can still cancel or verify; [buttonsHideDateUtc] is when its buttons go.
 */
data class CancelableAlarm(
    var buttonsHideDateUtc: Date? = null
)
