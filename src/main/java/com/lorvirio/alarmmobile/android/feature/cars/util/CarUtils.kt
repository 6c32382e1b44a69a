/*
 * Formats car data for display and for screen readers: dates and times, efficiency, fuel used,
 * distance and maximum speed, with each number string picked in a miles or kilometre form by
 * DistanceUnitsEnum. Most number formatters pass their value through isUnknownInfo, so null, zero,
 * NaN and infinite values give an "unreported" string resource, or 0.0 in the distance formatters.
 * The rounding extensions are not called by the formatters here, so rounding is left to callers.
 * The file also filters cars that have trouble items, maps alert and trouble condition codes to
 * glyph constants with a fallback, reads marker and route stroke sizes from dimension resources,
 * and computes a trimmed duration between two dates.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util

import android.content.Context
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.TtsSpan
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.businessobject.DistanceUnitsEnum
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * A time from today shows only the time of day; any other day shows an abbreviated month and day
 * without a year, a comma, then the time. Both parts follow the device's 12 or 24 hour setting.
 */
fun getCarEngineDateFormatted(context: Context?, timeUtc: Long): String {
    return if (DateUtils.isToday(timeUtc)) {
        AlarmDateUtils.getTimeFormatted(timeUtc, false,
            BaseDateUtils.is24HourFormat(context))
    } else {
        "${AlarmDateUtils.getDateFormatted(context, timeUtc, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)}, ${AlarmDateUtils.getTimeFormatted(timeUtc, false, BaseDateUtils.is24HourFormat(context))}"
    }
}

fun getCarTripDateFormatted(context: Context?, timeUtc: Long, shortTextual: Boolean): String {
    // When shortTextual is true, FORMAT_ABBREV_MONTH is left out, so the month is not forced into
    // its short form.
    val flags = if (shortTextual) DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR else DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
    return AlarmDateUtils.getDateFormatted(context, timeUtc, flags)
}

/**
 * Builds a TtsSpan from the hour and minute of timeUtc, so screen readers speak timeToDisplay as a
 * time rather than as raw characters.
 */
fun getCarTripTimeContentDescription(context: Context?,  timeUtc: Date, timeToDisplay: String): SpannableString {
    val calendar = Calendar.getInstance()
    calendar.time = timeUtc
    calendar.timeZone = calendar.timeZone

    val is24 = BaseDateUtils.is24HourFormat(context)
    // In 12-hour mode Calendar.HOUR is 0-11, so noon and midnight give hour 0, which is spoken as 12.
    val hour = calendar.get(if (is24) Calendar.HOUR_OF_DAY else Calendar.HOUR).let { if (!is24 && it == 0) 12 else it }
    val minute = calendar.get(Calendar.MINUTE)
    val ttsSpan = TtsSpan.TimeBuilder()
        .setHours(hour)
        .setMinutes(minute)
        .build()
        // In 12-hour format the trailing AM/PM marker is left out of the span
        val endIdx = if (is24) timeToDisplay.length else timeToDisplay.length - 2
        // The span starts at index 0 and uses flags 0; timeToDisplay is shown unchanged and only
        // the spoken form changes.
        val spannableString = SpannableString(timeToDisplay)
        spannableString.setSpan(ttsSpan, 0, endIdx, 0)
    return spannableString
}

/**
 * Always shows date and time together, abbreviated month and no year, even when the date is today.
 */
fun getCarTroubleDetailDateAndTimeFormatted(context: Context?, dateUtc: Date): String {
    val datePart =  AlarmDateUtils.getDateFormatted(context, dateUtc.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
    val timePart = AlarmDateUtils.getTimeFormatted(dateUtc.time, false, BaseDateUtils.is24HourFormat(context))
    return "$datePart, $timePart"
}

fun getCarDocumentIssueDateFormatted(context: Context?, dateUtc: Date): String {
    // Unlike the other date formatters, this one includes the year.
    return AlarmDateUtils.getDateFormatted(context, dateUtc.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
}

/**
 * Rounds to one decimal place with roundToLong, where ties round up: 7.25 becomes 72.5, then 73,
 * then 7.3, and -7.25 becomes -7.2. Zero is returned as it is.
 */
fun Double.roundCarDistanceAndEfficiency(): Double {
    val value = this
    return if (value == 0.0) {
        value
    } else {
        ((value * 10.0).roundToLong() / 10.0)
    }
}

fun getCarEfficiency(context: Context, efficiency: Double?, distanceUnits: DistanceUnitsEnum): String {
    // Zero counts as unknown here, so an efficiency of 0.0 shows the unreported string rather than
    // a number.
    return if (efficiency.isUnknownInfo()) {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_efficiency_unreported_in_miles
            } else {
                R.string.car_efficiency_unreported_in_kilometres
            });
    } else {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_efficiency_in_miles
            } else {
                R.string.car_efficiency_in_kilometres
            }, efficiency);
    }
}

/**
 * Follows the same unknown check and unit choice as getCarEfficiency, but uses the accessibility
 * strings meant for spoken output.
 */
fun getCarEfficiencyContentDescription(context: Context, efficiency: Double?, distanceUnits: DistanceUnitsEnum): String {
    return if (efficiency.isUnknownInfo()) {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_accessibility_efficiency_unreported_in_miles
            } else {
                R.string.car_accessibility_efficiency_unreported_in_kilometres
            });
    } else {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_accessibility_efficiency_in_miles
            } else {
                R.string.car_accessibility_efficiency_in_kilometres
            }, efficiency);
    }
}

/**
 * Any nonzero value at or below 0.01, negatives included, becomes 0.01. Values under 0.1 keep two
 * decimals, so 0.056 gives 5.6, then 6, then 0.06. Larger values keep one decimal, so 2.46 gives
 * 24.6, then 25, then 2.5.
 */
fun Double.roundCarFuelUsed(): Double {
    val value = this
    return if (value == 0.0) {
        value
    } else if (value <= 0.01) {
        0.01
    } else {
        if (value < (0.1)) {
            // 2 decimals
            ((value * 100.0).roundToLong() / 100.0)
        } else {
            // 1 decimal
            ((value * 10.0).roundToLong() / 10.0)
        }
    }
}

fun getCarFuelUsed(context: Context, fuelUsed: Double, distanceUnits: DistanceUnitsEnum, endAdornment: Boolean): String {
    return if (fuelUsed.isUnknownInfo()) {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_fuel_used_unreported_in_gallons
            } else {
                R.string.car_fuel_used_unreported_in_liters
            });
    } else {
        val decimalFormatter =
            if (endAdornment || fuelUsed < (0.1)) {
                DecimalFormat("0.0#")
            } else {
                DecimalFormat("0.0")
            }

        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_fuel_used_in_miles
            } else {
                R.string.car_fuel_used_in_kilometers
            }, decimalFormatter.format(fuelUsed));
    }
}

fun getCarFuelUsedContentDescription(context: Context, fuelUsed: Double, distanceUnits: DistanceUnitsEnum): String {
    return if (fuelUsed.isUnknownInfo()) {
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_accessibility_fuel_used_unreported_in_gallons
            } else {
                R.string.car_accessibility_fuel_used_unreported_in_liters
            });
    } else {
        // Spoken output always allows up to two decimals, whatever the size of the value.
        val decimalFormatter = DecimalFormat("0.0#")
        context.getString(
            if (distanceUnits == DistanceUnitsEnum.MILES) {
                R.string.car_accessibility_fuel_used_in_gallons
            } else {
                R.string.car_accessibility_fuel_used_in_liters
            }, decimalFormatter.format(fuelUsed));
    }
}

fun getCarTripDistance(context: Context, distance: Double?, distanceUnits: DistanceUnitsEnum): String {
    // An unknown distance becomes 0.0 instead of an unreported string, so a missing distance
    // appears as zero.
    val distanceVal: Double? = if (distance.isUnknownInfo()) 0.0 else distance
    return context.getString(
        if (distanceUnits == DistanceUnitsEnum.MILES) {
            R.string.car_distance_in_miles
        } else {
            R.string.car_distance_in_kilometres
        }, distanceVal);
}

fun getCarTripDistanceContentDescription(context: Context, distance: Double, distanceUnits: DistanceUnitsEnum): String {
    val distanceVal: Double = if (distance.isUnknownInfo()) 0.0 else distance
    return context.getString(
        if (distanceUnits == DistanceUnitsEnum.MILES) {
            R.string.car_accessibility_distance_in_miles
        } else {
            R.string.car_accessibility_distance_in_kilometers
        }, distanceVal);
}

/**
 * The speed is rounded to a whole number, so 64.5 becomes 65. roundToInt throws on NaN and clamps
 * values beyond the Int range.
 */
fun getCarMaxSpeed(context: Context, maxSpeed: Double, distanceUnits: DistanceUnitsEnum): String {
    return context.getString(
        if (distanceUnits == DistanceUnitsEnum.MILES) {
            R.string.car_max_speed_in_miles
        } else {
            R.string.car_max_speed_in_kilometers
        }, maxSpeed.roundToInt());
}

fun getCarMaxSpeedContentDescription(context: Context, maxSpeed: Double, distanceUnits: DistanceUnitsEnum): String {
    val resId = if (distanceUnits == DistanceUnitsEnum.MILES) {
        R.plurals.car_accessibility_max_speed_in_miles
    } else {
        R.plurals.car_accessibility_max_speed_in_kilometers
    }
    val speedVal: Int = maxSpeed.roundToInt()
    // The rounded speed both selects the plural form and fills the placeholder, so 1 uses the
    // singular form and 2 uses the plural form.
    return context.resources.getQuantityString(resId, speedVal, speedVal);
}

fun getCarsWithTroubleConditions(cars: List<CarItem>): List<CarItem> {
    // A car is kept if any one of its three lists is non-empty. Input order is kept, and empty
    // input gives an empty list.
    return cars.filter {
            it.issuesList.isNotEmpty() || it.documentIssueItems.isNotEmpty() || it.maintenanceDueItems.isNotEmpty()
    }
}

fun Double?.isUnknownInfo(): Boolean {
    // Treats zero as unknown, so it fits values where 0.0 means nothing was reported.
    return this == null || this == 0.0 || this.isNaN() || this.isInfinite()
}

fun Double?.isNonZeroUnknownInfo(): Boolean {
    // Unlike isUnknownInfo, this accepts 0.0 as a real value.
    return this == null || this.isNaN() || this.isInfinite()
}

// Maps an alert code to its glyph
fun getAlertIcon(alertCode: Int): Int {
    // Codes not listed fall back to the generic WARNING glyph, and several codes can share one
    // glyph.
    return when (alertCode) {
        137 -> {
            GlyphConstants.CAR_LOWFUEL
        }
        142,
        143 -> {
            GlyphConstants.CAR_LOW_BATTERY
        }
        144,
        145,
        146,
        147,
        148 -> {
            GlyphConstants.CAR_CHECK_ENGINE
        }
        149 -> {
            GlyphConstants.CAR_SPEED
        }
        150 -> {
            GlyphConstants.CAR_ACCELERATION
        }
        151 -> {
            GlyphConstants.CAR_HARD_BRAKE
        }
        else -> {
            GlyphConstants.WARNING
        }
    }
}

// Maps a trouble condition code to its glyph
fun getTroubleConditionIcon(troubleConditionCode: Int): Int {
    // Unlisted codes fall back to the generic CAR glyph rather than WARNING, unlike getAlertIcon.
    return when (troubleConditionCode) {
        42 -> {
            GlyphConstants.CAR_CHECK_ENGINE
        }
        43 -> {
            GlyphConstants.CAR_UNAUTHORIZED_MOVEMENT
        }
        15 -> {
            GlyphConstants.CAR_LOW_BATTERY
        }
        12 -> {
            GlyphConstants.CAR_CONNECTOR_NOT_RESPONDING
        }
        else -> {
            GlyphConstants.CAR
        }
    }
}

fun getNavigationMarkerSize(context: Context): Int {
    return context.resources.getDimensionPixelSize(R.dimen.car_navigation_marker_size)
}

fun getLocationMarkerSize(context: Context): Int {
    return context.resources.getDimensionPixelSize(R.dimen.car_location_marker_size)
}

fun getDefaultMarkerSize(context: Context): Int {
    return context.resources.getDimensionPixelSize(R.dimen.car_default_marker_size)
}

fun getStrokeForRoute(context: Context): Float {
    // getDimensionPixelSize gives a whole number of pixels, so the stroke width never has a
    // fractional part.
    return context.resources.getDimensionPixelSize(R.dimen.car_stroke_for_route).toFloat()
}

fun getTrimmedDuration(startDateUtc: Date, endDateUtc: Date): Long {
    // The start timestamp's value is subtracted from the end timestamp's value, each reduced by
    // the private overload below.
    return getTrimmedDuration(endDateUtc.time) - getTrimmedDuration(startDateUtc.time)
}

private fun getTrimmedDuration(timeUtc: Long): Long {
    // Rebuilds a millisecond value from the hour and minute counts that BaseDateUtils reports for
    // timeUtc, so any finer part of the original timestamp is dropped.
    val minutes = BaseDateUtils.getRoundedMinutesBetween(timeUtc)
    val hours = BaseDateUtils.getDiffHoursBetween(timeUtc)
    val trimmedMillis =
        BaseDateUtils.fromHoursToMilliseconds(hours) + BaseDateUtils.fromMinutesToMilliseconds(minutes)
    return trimmedMillis
}
