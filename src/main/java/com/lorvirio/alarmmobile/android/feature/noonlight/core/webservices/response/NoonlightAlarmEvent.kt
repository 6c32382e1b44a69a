/*
 * Mutable data holder for an alarm event, with alarm ids, event type, check-in id and customer id
 * defaulting to an empty string, -1 or UNKNOWN.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonWebsocketEventType
import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse

data class NoonlightAlarmEvent(
    var alarmId: String = "",
    var noonlightAlarmId: Int = -1,
    var eventType: SafetyButtonWebsocketEventType = SafetyButtonWebsocketEventType.UNKNOWN,
    var checkInId: Int = -1,
    var customerId: Int = -1
) : NullResponse()
