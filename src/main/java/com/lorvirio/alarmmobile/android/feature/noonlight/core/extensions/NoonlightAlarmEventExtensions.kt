/*
 * Extension functions classify an incoming alarm event against the signed-in account's
 * SafetyButtonAccountStatus. The Boolean checks start from isEventForCurrentProfile, which needs a
 * non-null status with a matching customerId, so a null status makes each of them return false.
 * Alarms are matched by alarmId, or by noonlightAlarmId when the event's alarmId is empty.
 * getStatusForCurrentAlarm skips the customer check and maps the event type to a status.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.extensions

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.NoonlightAlarmEvent
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatus
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType

fun NoonlightAlarmEvent.signalsEndForAlarm(
    accountStatus: SafetyButtonAccountStatus?
): Boolean {
    return if (isEventForCurrentProfile(accountStatus)) {
        // A non-empty alarmId decides alone, so noonlightAlarmId is ignored; with alarmId "" and a
        // matching noonlightAlarmId, a CLOSED event returns true.
        if (alarmId.isNotEmpty()) {
            alarmId == accountStatus?.alarmId && hasAlarmEndEventType()
        } else {
            if (accountStatus != null && noonlightAlarmId == accountStatus.noonlightAlarmId) {
                hasAlarmEndEventType()
            } else {
                false
            }
        }
    } else {
        false
    }
}

/**
 * Only these three types end an alarm; creation or check-in events return false.
 */
private fun NoonlightAlarmEvent.hasAlarmEndEventType(): Boolean {
    return listOf(
        SafetyButtonWebsocketEventType.CLOSED,
        SafetyButtonWebsocketEventType.CANCELED,
        SafetyButtonWebsocketEventType.ABORTED,
    ).contains(eventType)
}

fun NoonlightAlarmEvent.getStatusForCurrentAlarm(
    accountStatus: SafetyButtonAccountStatus?
): SafetyButtonAlarmStatusEnum {
    // Either id may match here, even when alarmId is non-empty; with no match, or with a null
    // status, the result is NOT_SET.
    return if (alarmId == accountStatus?.alarmId ||
        (accountStatus != null && noonlightAlarmId == accountStatus.noonlightAlarmId)
    ) {
        SafetyButtonAlarmStatusEnum.getStatusFromWebsocketEvent(eventType)
    } else {
        SafetyButtonAlarmStatusEnum.NOT_SET
    }
}

/**
 * All five conditions must hold: same customer, same checkInId, an active check-in and the
 * status-changed type.
 */
fun NoonlightAlarmEvent.isCheckInStatusChangeEvent(accountStatus: SafetyButtonAccountStatus?): Boolean {
    return isEventForCurrentProfile(accountStatus) &&
            accountStatus != null &&
            checkInId == accountStatus.checkInId &&
            accountStatus.hasActiveCheckIn &&
            eventType == SafetyButtonWebsocketEventType.CHECK_IN_STATUS_CHANGED
}

/**
 * Alarm ids are not compared, so any creation event for the customer counts.
 */
fun NoonlightAlarmEvent.isCreateAlarmEvent(accountStatus: SafetyButtonAccountStatus?): Boolean {
    return isEventForCurrentProfile(accountStatus) &&
            (eventType == SafetyButtonWebsocketEventType.NOONLIGHT_ALARM_CREATED ||
                eventType == SafetyButtonWebsocketEventType.MONITORING_STATION_ALARM_CREATED)
}

private fun NoonlightAlarmEvent.isEventForCurrentProfile(accountStatus: SafetyButtonAccountStatus?): Boolean {
    return accountStatus != null && customerId == accountStatus.customerId
}
