package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import java.util.Date

/**
 * An alarm the user can still cancel or verify: its event [cancelVerifyAlarmEventId], when the card
 * goes ([cardHideDateUTC]) and when its buttons went ([buttonsHideDateUtc]).
 */
data class CancelableAlarm(
    var buttonsHideDateUtc: Date? = null,
    var cancelVerifyAlarmEventId: Int = 0,
    var cardHideDateUTC: Date? = null
)
