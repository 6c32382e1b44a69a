package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum

/**
 * A reminder the system shows (e.g. type 3, the shoulder season test) and the state of its card.
 */
data class SystemReminderItem(
    val reminderType: Int,
    val cardStatus: SystemReminderCardStatusEnum = SystemReminderCardStatusEnum.UNKNOWN
)
