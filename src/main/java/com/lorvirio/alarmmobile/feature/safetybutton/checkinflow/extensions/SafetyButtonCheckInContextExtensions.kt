/*
 * Builds user-facing check-in text from Android string resources, parsing server timestamps and
 * formatting them through CheckInDateTimeUtils.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions

import android.content.Context

import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils

import java.util.Date

fun Context.formatCheckInDate(date: Date): String {
    return getString(
        R.string.safety_button_check_in_requests_date_time,
        CheckInDateTimeUtils.formatLongDate(date),
        CheckInDateTimeUtils.formatTime(date)
    )
}

fun Context.formatPreCheckInNotificationBody(scheduledTime: String): String = getString(
    R.string.safety_button_check_in_pre_notification_body,
    CheckInDateTimeUtils.formatTime(CheckInDateTimeUtils.parseServerDate(scheduledTime), true)
)

/**
 * The template receives the minutes computed between the parsed scheduled time and the parsed
 * response-due time, not either time itself.
 */
fun Context.formatCheckInNotificationBody(scheduledTime: String, responseByTime: String): String =
    getString(
        R.string.safety_button_check_in_notification_body,
        CheckInDateTimeUtils.computeElapsedMinutes(
            CheckInDateTimeUtils.parseServerDate(scheduledTime),
            CheckInDateTimeUtils.parseServerDate(responseByTime)
        )
    )

fun Context.getCheckInNotificationSubject(): String = getString(R.string.safety_button_check_in)
