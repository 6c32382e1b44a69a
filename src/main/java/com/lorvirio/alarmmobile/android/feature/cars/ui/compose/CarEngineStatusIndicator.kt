/*
 * Draws a centered column with a power icon tinted by engine state, an on/off label and, when a
 * date is given, an uppercase timestamp line. For screen readers, the column's child semantics are
 * replaced by one spoken description. That description is built by
 * getCarEngineStatusContentDescription, which picks a "today" or "on" template and fills its time
 * part through getEngineDateTime. Both helpers are composables because they read string resources
 * and LocalContext, so they can only run during composition.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarEngineDateFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDateFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeTalkBackUseCase
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun CarEngineStatusIndicator(
    isEngineOn: Boolean,
    timeZone: TimeZone,
    modifier: Modifier = Modifier,
    date: Date? = null
) {
    // The same label is the visible status text and the first argument of the spoken description.
    val contentDescriptionEngineStatus = if (isEngineOn) {
        stringResource(R.string.car_detail_engine_on)
    } else {
        stringResource(R.string.car_detail_engine_off)
    }

    // A null date gives an empty string, which hides the timestamp Text below.
    val engineDateFormatted = date?.let {
        GetCarEngineDateFormattedUseCase(
            LocalContext.current,
            date.time,
            timeZone
        )
    } ?: ""

    val carEngineStatusContentDescription =
        getCarEngineStatusContentDescription(date, contentDescriptionEngineStatus, timeZone)
    // clearAndSetSemantics discards the children's semantics, so the column is announced once with
    // the combined description; the icon passes a null content description.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                contentDescription = carEngineStatusContentDescription
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(R.drawable.icn_power),
            null,
            modifier = Modifier.size(dimensionResource(R.dimen.car_icon_size)),
            tint = if (isEngineOn) {
                colorResource(R.color.car_engine_on)
            } else {
                colorResource(R.color.car_engine_off)
            }
        )
        Text(
            text = contentDescriptionEngineStatus,
            color = colorResource(id = CommonUiR.color.text_primary),
            style = AlarmTextStyles.body
        )
        // The line is hidden whenever the formatter's result is empty, including for a non-null
        // date.
        if (engineDateFormatted.isNotEmpty()) {
            Text(
                text = engineDateFormatted.uppercase(Locale.ROOT),
                modifier = Modifier.padding(
                    top = dimensionResource(CommonUiR.dimen.simple_dimen_4)
                ),
                color = colorResource(id = CommonUiR.color.text_primary),
                style = AlarmTextStyles.body2
            )
        }
    }
}

@Composable
private fun getCarEngineStatusContentDescription(
    date: Date?,
    contentDescriptionEngineStatus: String,
    timeZone: TimeZone
): String {
    // Without a date, only the on/off label is announced.
    if (date == null) {
        return contentDescriptionEngineStatus
    }

    // The today template is chosen for a record whose timestamp falls on the current day according
    // to DateUtils.isToday; any other day uses the "recorded on" template.
    val carEngineStatusContentDescriptionResId = if (DateUtils.isToday(date.time)) {
        R.string.car_accessibility_recorded_today
    } else {
        R.string.car_accessibility_recorded_on
    }

    // The first boolean argument is passed as false; the 12/24-hour choice follows the device
    // setting. The non-null assertion throws if the formatter returns null.
    val formattedTime = AlarmDateUtils.getTimeFormatted(
        date.time,
        false,
        BaseDateUtils.is24HourFormat(LocalContext.current),
        timeZone
    )!!

    // Fills the chosen template with the status label and the date-time phrase.
    return stringResource(
        carEngineStatusContentDescriptionResId,
        contentDescriptionEngineStatus,
        getEngineDateTime(date, formattedTime, timeZone)
    )
}

@Composable
private fun getEngineDateTime(date: Date, formattedTime: String, timeZone: TimeZone): String {
    // The date part is left empty for today's records
    val engineDate = if (DateUtils.isToday(date.time)) {
        ""
    } else {
        // Only records from other days get a date part.
        GetCarTripDateFormattedUseCase(LocalContext.current, date.time, timeZone)
    }
    // Joins the date part with the spoken time phrase; for today's records the date argument is
    // empty.
    return stringResource(
        R.string.car_date_time,
        engineDate,
        GetCarTripTimeTalkBackUseCase(LocalContext.current, date, formattedTime, timeZone)
    )
}
