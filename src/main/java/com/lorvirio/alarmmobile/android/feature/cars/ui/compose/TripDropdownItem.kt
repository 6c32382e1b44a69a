/*
 * Renders one trip row of a dropdown: a bold date column beside a trip-number-and-time label, with
 * the whole row exposed to accessibility as one clickable node. TripDropdownItem formats the date,
 * time and spoken description, and takes the date column's minimum width from rememberDateMaxWidth
 * so that rows line up. Trips are numbered by counting down from totalTripsForDay by tripIndex.
 * Only the row whose tripIndex equals totalTripsForDay - 1 shows its date.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDropdownDisplayItem
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarDateFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDateFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeFormattedUseCase
import com.lorvirio.alarmmobile.commonui.R as AlarmResources
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import java.util.TimeZone

@Composable
fun TripDropdownItem(
    displayItem: TripDropdownDisplayItem,
    onClick: () -> Unit,
    timeZone: TimeZone,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Formatting reruns only when context, displayItem or timeZone change, and the Triple is
    // destructured into the three strings used below.
    val (formattedDate, formattedTime, updatedContentDescription) = remember(context, displayItem, timeZone) {
        val date = GetCarDateFormattedUseCase.invoke(context, displayItem.startDate.time, timeZone)
        val time = GetCarTripTimeFormattedUseCase.invoke(context, displayItem.startDate, timeZone)
        // The spoken description has three lines: the full trip date, the trip number and the time
        // description, each ended by appendLine.
        val contentDescription = buildString {
            appendLine(GetCarTripDateFormattedUseCase.invoke(context, displayItem.startDate.time, timeZone))
            // Trip numbers count down: with totalTripsForDay 3, tripIndex 0 gives trip 3 and
            // tripIndex 2 gives trip 1.
            appendLine(context.getString(R.string.car_accessibility_trip_number, displayItem.totalTripsForDay - displayItem.tripIndex))
            appendLine(GetCarTripTimeContentDescriptionUseCase.invoke(context, displayItem.startDate, timeZone))
        }
        Triple(date, time, contentDescription)
    }
    val maxDateWidth = rememberDateMaxWidth()
    // With totalTripsForDay 3 this is true only for tripIndex 2, the row labelled trip 1.
    val firstItemInDateGroup = displayItem.tripIndex == displayItem.totalTripsForDay - 1

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                contentDescription = updatedContentDescription
                this.onClick { onClick(); true }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Touch clicks come from this Row, while accessibility clicks come from the Column's
        // semantics action above. Both call the same onClick.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .padding(vertical = 8.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // A hidden date is still laid out, at zero alpha rather than removed. Every row
            // therefore keeps the same date column width, and the trip labels start at the same
            // position.
            Text(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.cars_trip_details_header_margin))
                    .widthIn(min = maxDateWidth)
                    .alpha(if (firstItemInDateGroup) 1.0f else 0.0f),
                text = formattedDate,
                style = AlarmTextStyles.body2,
                fontWeight = FontWeight.Bold,
                color = colorResource(AlarmResources.color.text_primary)
            )

            Text(
                text = stringResource(
                    R.string.car_trip_details_trip_number_time,
                    (displayItem.totalTripsForDay - displayItem.tripIndex),
                    formattedTime
                ),
                style = AlarmTextStyles.body2,
                color = colorResource(AlarmResources.color.text_primary)
            )

            // Adds trailing space after the trip label equal to the measured date width.
            Spacer(Modifier.width(maxDateWidth))
        }
    }
}

/**
 * Returns the width, in dp, of a bold body2 sample date, which serves as the minimum width of the
 * date column.
 */
@Composable
private fun rememberDateMaxWidth(): Dp {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val boldTextStyle = AlarmTextStyles.body2.copy(
        fontWeight = FontWeight.Bold
    )
    // Measurement reruns only when the measurer, density or style changes. The pixel width is
    // converted to dp using the current density.
    return remember(textMeasurer, density, boldTextStyle) {
        with(density) {
            // Width of the date text "30/30" in bold
            val measurement = textMeasurer.measure("30/30", boldTextStyle).size
            measurement.width.toDp()
        }
    }
}
