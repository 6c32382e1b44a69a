package com.lorvirio.alarmmobile.android.feature.alarmmode

import com.lorvirio.alarmmobile.android.feature.alarmmode.webservices.AlarmAssessmentInfo
import java.util.Date

/**
 * Alarm mode state that screens and socket handlers share.
 */
object AlarmModeHelperImpl {

    /**
     * True while the user is cancelling or verifying an alarm. No screen in the app runs that flow
     * yet, so it is never true.
     */
    @JvmStatic
    fun isDoingCancelVerify(): Boolean = false

    @Volatile
    private var requestScheduled = false

    @Volatile
    private var alarmModeAllowedEventTypes: List<Int>? = null

    @Volatile
    private var alarmModeStartTime: Date? = null

    private val pendingUploads = mutableListOf<Date>()

    /**
     * True when the alarm assessment has something to show: an event of the alarm or the verbal
     * verification code.
     */
    @JvmStatic
    fun hasDataForCard(alarmAssessmentInfo: AlarmAssessmentInfo): Boolean =
        alarmAssessmentInfo.eventHistoryItems.isNotEmpty() || alarmAssessmentInfo.verbalVerificationCode.isNotBlank()

    /** True while a refresh of the alarm assessment is waiting to be sent. */
    @JvmStatic
    fun isRequestScheduled(): Boolean = requestScheduled

    @JvmStatic
    fun setRequestScheduled(scheduled: Boolean) {
        requestScheduled = scheduled
    }

    /**
     * The event types that count for alarm mode, as the login's CustomerLoginInfo gives them;
     * null until they are known.
     */
    @JvmStatic
    fun getAlarmModeAllowedEventTypes(): List<Int>? = alarmModeAllowedEventTypes

    @JvmStatic
    fun setAlarmModeAllowedEventTypes(eventTypes: List<Int>?) {
        alarmModeAllowedEventTypes = eventTypes
    }

    /** When the current alarm mode started, or null when it is not known. */
    @JvmStatic
    fun getAlarmModeStartTime(): Date? = alarmModeStartTime

    @JvmStatic
    fun setAlarmModeStartTime(startTime: Date?) {
        alarmModeStartTime = startTime
    }

    /** Notes the time of an event whose media is still being uploaded. */
    @JvmStatic
    fun addPendingUpload(eventDate: Date) {
        synchronized(pendingUploads) { pendingUploads.add(eventDate) }
    }
}
