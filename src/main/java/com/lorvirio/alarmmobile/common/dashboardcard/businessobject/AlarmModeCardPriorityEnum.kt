package com.lorvirio.alarmmobile.common.dashboardcard.businessobject

/**
 * Where a card goes while the system is in alarm: cards declared before the default are moved to
 * the top, smallest value first.
 */
enum class AlarmModeCardPriorityEnum(val value: Int) {
    ALARM_ASSESSMENT(1),
    CANCEL_VERIFY_VIDEO_CARD_PRIORITY(2),
    ALARM_DRONE_CARD_PRIORITY(3),
    ALARM_FOG_SHIELD_CARD_PRIORITY(4),
    ALARM_DEFAULT_CARD_PRIORITY(100)
}
