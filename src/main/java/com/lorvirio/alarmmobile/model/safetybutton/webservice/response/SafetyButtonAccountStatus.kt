/*
 * Holds one safety-button account record from a web-service response. Its mutable properties
 * default to values that mean unset: -1 ids, empty strings and NOT_SET enums. The derived flags
 * are computed on each read. The check-in flags parse the stored GMT XML-format timestamps through
 * BaseDateUtils and compare them with the current clock, so their results change over time even
 * when no field changes.
 */
package com.lorvirio.alarmmobile.model.safetybutton.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.OngoingCheckInModel
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAccountStatusEnum
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonAlarmStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

data class SafetyButtonAccountStatus(
    var loginId: Int = -1,
    var customerId: Int = -1,
    var accountStatus: SafetyButtonAccountStatusEnum = SafetyButtonAccountStatusEnum.NOT_SET,
    var noonlightAlarmId: Int = -1,
    var alarmId: String = "",
    var alarmStatus: SafetyButtonAlarmStatusEnum = SafetyButtonAlarmStatusEnum.NOT_SET,
    var availableSubscriptions: Int = 0,
    var deviceUid: String = "",
    var deviceId: Int = 0,
    var checkInId: Int = -1,
    var checkInScheduledTime: String = "",
    var checkInResponseDueBy: String = "",
    var checkInStatus: Int = 0
) : BaseMwsResponse() {

    val isInactive: Boolean
        get() = accountStatus == SafetyButtonAccountStatusEnum.INACTIVE

    val hasAvailableSubscriptions: Boolean
        get() = availableSubscriptions > 0

    /**
     * True only while now lies in [scheduled, due-by): scheduled 10:00 and due 10:30 give true at
     * 10:15 and false at 10:30. An empty string short-circuits to false before any parsing.
     */
    val hasActiveCheckIn: Boolean
        get() = checkInScheduledTime.isNotEmpty() && BaseDateUtils.parseGmtXmlDate(checkInScheduledTime).time <= System.currentTimeMillis() &&
                 checkInResponseDueBy.isNotEmpty() && BaseDateUtils.parseGmtXmlDate(checkInResponseDueBy).time > System.currentTimeMillis()

    /**
     * Compares only the scheduled time; the due-by time is ignored here.
     */
    val hasCheckInToday: Boolean
        get() = checkInScheduledTime.isNotEmpty() && BaseDateUtils.isToday(BaseDateUtils.parseGmtXmlDate(checkInScheduledTime).time)

    /**
     * A checkInStatus of exactly 3 is what this flag reports as snoozed; any other code gives
     * false.
     */
    val hasCheckInSnoozed: Boolean
        get() = checkInStatus == 3

    /**
     * A non-positive id, including the -1 default, yields null; otherwise a new model is built on
     * each read, with the time strings copied unparsed.
     */
    val ongoingCheckIn: OngoingCheckInModel?
        get() = if (checkInId <= 0) {
            null
        } else OngoingCheckInModel(
            id = checkInId,
            scheduledTime = checkInScheduledTime,
            responseDueBy = checkInResponseDueBy
        )
}
