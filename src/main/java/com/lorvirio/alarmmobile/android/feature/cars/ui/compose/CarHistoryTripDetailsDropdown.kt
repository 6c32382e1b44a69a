/*
 * Draws the trip navigation header for a car's history: arrows on each side step to the previous
 * or next trip, and tapping the centre text opens a dropdown of every trip. The public composable
 * keeps the dropdown's open state in remembered state and passes a setter down, so the header, the
 * dismiss request and the item taps can all open or close it. The header text looks up the item
 * that matches the selected day and trip index, then formats its start date in the given time zone
 * and adds a per-day trip counter. When a direction is unavailable, an empty box of the same size
 * replaces that arrow so the row keeps its layout.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDropdownDisplayItem
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripNavigationState
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetWeekOfTimeFormattedUseCase
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.component.CustomDropdownMenu

import java.util.TimeZone

import kotlinx.collections.immutable.ImmutableList

@Composable
fun CarHistoryTripDetailsDropdown(
    state: TripNavigationState,
    onPreviousTrip: () -> Unit,
    onNextTrip: () -> Unit,
    onTripSelected: (dayIndex: Int, tripIndex: Int) -> Unit,
    timeZone: TimeZone,
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
) {
    // The initial value comes from `expanded` only on first composition; remember has no key, so
    // later changes to that parameter are ignored.
    var isDropdownVisible by remember { mutableStateOf(expanded) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(CommonUiR.color.background_base)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NavigationArrow(
            isEnabled = !state.isOldestTrip,
            onClick = onPreviousTrip,
            iconRes = CommonUiR.drawable.icn_chevron_left,
            descriptionRes = R.string.car_accessibility_previous_trip,
        )

        // The largest dayIndex among the items, or 0 when the list is empty; the menu uses it to
        // leave out the divider after the final day.
        TripHeaderDropdown(
            state = state,
            expanded = isDropdownVisible,
            maxDayIndex = state.dropdownItems.maxOfOrNull { it.dayIndex } ?: 0,
            zone = timeZone,
            onExpandedChange = { isDropdownVisible = it },
            onTripSelected = onTripSelected,
        )

        NavigationArrow(
            isEnabled = !state.isNewestTrip,
            onClick = onNextTrip,
            iconRes = CommonUiR.drawable.icn_chevron_right,
            descriptionRes = R.string.car_accessibility_next_trip,
        )
    }
}

@Composable
private fun TripHeaderDropdown(
    state: TripNavigationState,
    expanded: Boolean,
    maxDayIndex: Int,
    zone: TimeZone,
    onExpandedChange: (Boolean) -> Unit,
    onTripSelected: (Int, Int) -> Unit,
) {
    Box(
        modifier = Modifier.clickable {
            // Toggles open and closed; a tap on the header while the menu is open closes it.
            onExpandedChange(!expanded)
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                buildTripHeaderAnnotatedText(state.dropdownItems, state.selectedTripDayIndex, state.selectedTripIndex, zone),
                fontSize = 18.sp,
            )

            // The menu is only composed while open, which is why it always receives expanded =
            // true; closing goes through onExpandedChange(false), which removes it on the next
            // composition.
            if (expanded) {
                CustomDropdownMenu(
                    items = state.dropdownItems,
                    expanded = true,
                    onDismissRequest = { onExpandedChange(false) },
                    modifier = Modifier.background(
                        colorResource(id = CommonUiR.color.background_surface),
                        RoundedCornerShape(8.dp)
                    ),
                    itemContent = { index, item ->
                        TripDropdownItem(
                            displayItem = item,
                            onClick = {
                                onTripSelected(
                                    item.dayIndex,
                                    item.tripIndex
                                )
                                onExpandedChange(false)
                            },
                            zone
                        )

                        // Don't add divider to the last of list
                        if (item.tripIndex == 0 && item.dayIndex != maxDayIndex) {
                            // A divider follows each item whose tripIndex is 0, except on the day
                            // equal to maxDayIndex. For example, with days 0 to 2, items (0,0) and
                            // (1,0) get a divider and (2,0) does not.
                            Divider(
                                modifier = Modifier.padding(
                                    horizontal = dimensionResource(
                                        R.dimen.cars_trip_details_header_margin
                                    )
                                ),
                                color = colorResource(id = CommonUiR.color.gray_10),
                            )
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun buildTripHeaderAnnotatedText(
    list: ImmutableList<TripDropdownDisplayItem>,
    dayIndex: Int,
    tripIndex: Int,
    zone: TimeZone,
): AnnotatedString {
    // Yields an empty AnnotatedString when the list is empty or no item matches the selected day
    // and trip.
    return buildAnnotatedString {
        if (list.isNotEmpty()) {
            // Selection is by the pair (dayIndex, tripIndex), not by list position, so the first
            // item matching both values is used.
            val currentItem = list.find { it.dayIndex == dayIndex && it.tripIndex == tripIndex }

            currentItem?.let {
                // Only the formatted start date is bold; the separator and counter use the default
                // weight.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(
                        GetWeekOfTimeFormattedUseCase.invoke(
                            LocalContext.current,
                            currentItem.startDate.time, zone
                        )
                    )
                }

                append(" - ")

                // The counter passes totalTripsForDay minus tripIndex, then totalTripsForDay. With
                // 4 trips, tripIndex 0 gives (4, 4) and tripIndex 3 gives (1, 4), so the displayed
                // number falls as tripIndex rises.
                append(
                    stringResource(
                        R.string.car_accessibility_trip_details_header,
                        currentItem.totalTripsForDay - currentItem.tripIndex,
                        currentItem.totalTripsForDay
                    )
                )
            }
        }
    }
}

@Composable
private fun NavigationArrow(
    isEnabled: Boolean,
    onClick: () -> Unit,
    iconRes: Int,
    descriptionRes: Int,
) {
    // One size is shared by the button and the placeholder, so enabling or disabling an arrow
    // never shifts the centred header.
    val size = dimensionResource(R.dimen.cars_trip_details_header_arrow_size)
    val margin = dimensionResource(R.dimen.cars_trip_details_header_margin)

    // Only an enabled arrow is clickable and gets an icon and content description; at the oldest
    // or newest trip nothing is drawn or announced.
    if (isEnabled) {
        IconButton(
            onClick = onClick,
            modifier = Modifier.size(size),
            enabled = true,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = stringResource(descriptionRes),
                modifier = Modifier.padding(margin),
                tint = colorResource(id = CommonUiR.color.gray_100),
            )
        }
    } else {
        // An empty placeholder with the same size and padding as the button keeps the header text
        // in the same place.
        Box(
            Modifier
                .size(size)
                .padding(margin)
        )
    }
}
