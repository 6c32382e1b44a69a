package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

/**
 * The safety button's websocket event types, by the event type number the socket sends.
 */
enum class SafetyButtonWebsocketEventType(val eventType: Int) {
    UNKNOWN(-1),
    NOONLIGHT_ALARM_CREATED(200),
    MONITORING_STATION_ALARM_CREATED(201),
    CLOSED(202),
    CANCELED(203),
    ABORTED(204),
    CHECK_IN_STATUS_CHANGED(205);

    companion object {
        /** The constant for a socket event type; null when the type is not the safety button's. */
        @JvmStatic
        fun getValueByEventType(eventType: Int): SafetyButtonWebsocketEventType? =
            entries.firstOrNull { it.eventType == eventType && it != UNKNOWN }
    }
}
