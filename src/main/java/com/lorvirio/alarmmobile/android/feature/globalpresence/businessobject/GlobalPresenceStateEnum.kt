package com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum

/**
 * Whether the household is home, away or asleep.
 */
enum class GlobalPresenceStateEnum {
    UNKNOWN,
    HOME,
    AWAY,
    SLEEP;

    companion object {
        /**
         * The state a property status event reports; any other sub type gives UNKNOWN.
         */
        @JvmStatic
        fun fromEventSubtypeEnum(eventSubType: EventSubTypeEnum): GlobalPresenceStateEnum = when (eventSubType) {
            EventSubTypeEnum.PROPERTY_STATUS_HOME -> HOME
            EventSubTypeEnum.PROPERTY_STATUS_AWAY -> AWAY
            EventSubTypeEnum.PROPERTY_STATUS_SLEEP -> SLEEP
            else -> UNKNOWN
        }
    }
}
