package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.listener

import com.lorvirio.alarmmobile.android.feature.systemreminders.businessobject.SystemReminderCardStatusEnum
import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * Follows system reminders whose card is moving between states.
 */
class TransitionSystemReminderStateRequestListener {

    companion object {
        /**
         * Looks for reminders still running since [pollingStartTime] (-1 when polling has not
         * started). The app sends no reminder transition of its own, so a running reminder is only
         * logged; its new state comes with the next dashboard reply.
         */
        @JvmStatic
        fun pollSystemReminders(systemReminders: List<SystemReminderItem>, pollingStartTime: Long) {
            systemReminders.filter { it.cardStatus == SystemReminderCardStatusEnum.RUNNING }.forEach {
                BaseLogger.d("System reminder ${it.reminderType} is running (polling since $pollingStartTime)")
            }
        }
    }
}
