package com.lorvirio.alarmmobile.android.feature.cars.ui.usecase

import android.content.Context
import android.text.SpannableString
import android.text.style.TtsSpan
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Wraps timeToDisplay in a TTS time span, so TalkBack reads the hours and minutes instead of the
 * raw characters.
 */
object GetCarTripTimeTalkBackUseCase {
    operator fun invoke(
        context: Context?,
        timeUtc: Date,
        timeToDisplay: String,
        timeZone: TimeZone
    ): SpannableString {
        val calendar = Calendar.getInstance()
        calendar.time = timeUtc
        // The zone is set after the instant, so the fields below are read in timeZone while the
        // instant stays the same.
        calendar.timeZone = timeZone
        val is24HourView = BaseDateUtils.is24HourFormat(context)
        // HOUR gives 0–11 (0 is read as 12) and HOUR_OF_DAY gives 0–23, matching the clock style of timeToDisplay.
        val timeHour = if (is24HourView) calendar.get(Calendar.HOUR_OF_DAY) else calendar.get(Calendar.HOUR).let { if (it == 0) 12 else it }
        val timeMinutes = calendar.get(Calendar.MINUTE)
        val ttsSpan = TtsSpan.TimeBuilder()
            .setHours(timeHour)
            .setMinutes(timeMinutes)
            .build()
        // In 12-hour format the last two characters (AM/PM marker) are left outside the span
        val endIndex = if (is24HourView) timeToDisplay.length else timeToDisplay.length - 2
        val spannable = SpannableString(timeToDisplay)
        // The span starts at index 0, so the text must begin with the digits it describes.
        spannable.setSpan(ttsSpan, 0, endIndex, 0)
        return spannable
    }
}
