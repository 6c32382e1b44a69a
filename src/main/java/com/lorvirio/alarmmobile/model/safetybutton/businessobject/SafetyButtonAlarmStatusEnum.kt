package com.lorvirio.alarmmobile.model.safetybutton.businessobject

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType

/**
 * The state of the safety button's alarm, by the code the server sends.
 */
enum class SafetyButtonAlarmStatusEnum(val code: Int) {
    NOT_SET(-1),
    PENDING(0),
    ACTIVE(1);

    companion object {
        /** The constant for [code]; an unknown code gives NOT_SET. */
        @JvmStatic
        fun getStatusByCode(code: Int): SafetyButtonAlarmStatusEnum = entries.firstOrNull { it.code == code } ?: NOT_SET

        /** A created alarm is active; an ended (or any other) event leaves no alarm. */
        @JvmStatic
        fun getStatusFromWebsocketEvent(eventType: SafetyButtonWebsocketEventType): SafetyButtonAlarmStatusEnum =
            when (eventType) {
                SafetyButtonWebsocketEventType.NOONLIGHT_ALARM_CREATED,
                SafetyButtonWebsocketEventType.MONITORING_STATION_ALARM_CREATED -> ACTIVE
                else -> NOT_SET
            }
    }
}
