/*
 * Renders a car trip's detail card in Jetpack Compose: a top row with a start-to-end timeline and
 * an optional alert badge, and a grid of trip indicators below it. TripInfoContainer passes the
 * trip model and time zone to TripInfoSection, and the indicator data to IndicatorsSection.
 * Formatted strings come from use-case calls and are cached with remember, keyed on the inputs
 * they read. The timeline and the indicator grid each replace their children's semantics with one
 * combined description, so accessibility services read each as a single node.
 * createIndicatorItemsFromTripState feeds both the visible grid and the spoken indicator
 * description, so both list the same indicators in the same order.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripDetailsState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripIndicatorsSection
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarEfficiencyContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarEfficiencyUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarFuelUsedContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarFuelUsedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarMaxSpeedContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarMaxSpeedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDistanceContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDistanceUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDurationUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetHoursAndMinutesContentDescriptionUseCase
import com.lorvirio.alarmmobile.commonui.R as commonui

import java.util.TimeZone

/**
 * Utility composable for displaying trip information with timeline and indicators.
 *
 * @param state The TripDetailsState to display
 * @param modifier Modifier for customization
 */
@Composable
fun TripInfoContainer(
    state: TripDetailsState,
    timeZone: TimeZone,
    modifier: Modifier = Modifier,
    onAlertClick: (() -> Unit)? = null
) {
    // wrapContentHeight sizes the column to its two children, and clipToBounds stops any child
    // drawing from showing outside the column's bounds.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trip row is placed above the indicators. onAlertClick is only forwarded here, so it
        // can only reach the alert badge.
        TripInfoSection(
            tripItemModel = state.tripItemModel,
            timeZone = timeZone,
            onAlertClick = onAlertClick
        )
        // The indicators section needs only the indicator part of the state, not the trip model or
        // the time zone.
        IndicatorsSection(
            tripIndicatorsSection = state.tripIndicatorsSection
        )
    }
}

/**
 * The trip information section
 *
 * @param tripItemModel tripItemModel representation of a trip.
 */
@Composable
fun TripInfoSection(
    tripItemModel: TripItemModel,
    timeZone: TimeZone,
    modifier: Modifier = Modifier,
    onAlertClick: (() -> Unit)? = null
) {
    // The background comes before the padding in the chain, so the surface colour also fills the
    // padded margin around the timeline and the alert badge.
    Row(
        modifier = modifier
            .background(colorResource(commonui.color.background_surface))
            .padding(dimensionResource(commonui.dimen.margin_small))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the timeline take whatever width is left after the alert section is
        // measured at its own size. When there is no alert section, the timeline fills the whole
        // row.
        TripTimelineSection(
            tripItemModel = tripItemModel,
            timeZone = timeZone,
            modifier = Modifier.weight(1f)
        )

        // The badge is only composed for a positive count. A zero or negative count hides it
        // entirely, rather than showing "0 alerts".
        if (tripItemModel.tripAlertsCount > 0) {
            AlertSection(
                alertCount = tripItemModel.tripAlertsCount,
                onClick = onAlertClick
            )
        }
    }
}

/**
 * Timeline section (left side)
 *
 * @param tripItemModel tripItemModel representation of a trip.
 */
@Composable
private fun TripTimelineSection(
    tripItemModel: TripItemModel,
    timeZone: TimeZone,
    modifier: Modifier = Modifier
) {
    // The context is read once here so the remember blocks below can use it inside their
    // calculation lambdas.
    val context = LocalContext.current
    // Each remember block reruns its use case only when one of its listed keys changes. The start
    // time depends on the start timestamp and the time zone.
    val startTimeFormatted = remember(tripItemModel.startDateUTC, timeZone) {
        GetCarTripTimeFormattedUseCase(context, tripItemModel.startDateUTC, timeZone)
    }

    val endTimeFormatted = remember(tripItemModel.endDateUTC, timeZone) {
        GetCarTripTimeFormattedUseCase(context, tripItemModel.endDateUTC, timeZone)
    }

    // Duration is keyed only on the two timestamps because the time zone does not affect the
    // elapsed time between them.
    val durationFormatted = remember(tripItemModel.startDateUTC, tripItemModel.endDateUTC) {
        GetCarTripDurationUseCase(context, tripItemModel.startDateUTC, tripItemModel.endDateUTC)
    }

    // The distance text depends only on the numeric distance and its units, so it is keyed on
    // exactly those two values.
    val distanceFormatted = remember(tripItemModel.distance, tripItemModel.distanceUnits) {
        GetCarTripDistanceUseCase(
            context = context,
            distance = tripItemModel.distance,
            distanceUnits = tripItemModel.distanceUnits
        )
    }

    // distanceFormatted changes exactly when distance or distanceUnits change, so as a key it
    // covers the distance that buildTripTimelineContentDescription reads from the model.
    val contentDescription = remember(
        tripItemModel.startDateUTC,
        tripItemModel.endDateUTC,
        distanceFormatted,
        tripItemModel.distanceUnits,
        timeZone,
        context
    ) {
        buildTripTimelineContentDescription(
            tripItemModel = tripItemModel,
            timeZone = timeZone,
            context = context
        )
    }

    // clearAndSetSemantics discards the semantics of both trip points and the divider text, so the
    // visible strings are not announced separately. The test tag lets UI tests find this single
    // node.
    Box(
        modifier = modifier
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                this.testTag = "trip_timeline_section"
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The layout runs start point, stretching divider, end point. Only the divider has a
        // weight, so both points keep their natural width at the row's ends.
        Row(
            modifier = Modifier.padding(dimensionResource(commonui.dimen.margin_small)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Start point
            TripPoint(
                iconResId = R.drawable.icn_car_trip_start,
                borderColorResId = R.color.car_trip_start_border_green,
                time = startTimeFormatted
            )

            // Duration and distance
            TripDivider(
                duration = durationFormatted,
                distance = distanceFormatted,
                modifier = Modifier.weight(1f)
            )

            // End point
            TripPoint(
                iconResId = R.drawable.icn_car_trip_finish,
                borderColorResId = R.color.car_trip_end_border_red,
                time = endTimeFormatted
            )
        }
    }
}

/**
 * Represents a trip point (start or end) with icon and time.
 *
 * @param iconResId Drawable resource ID for the icon.
 * @param borderColorResId Color resource ID for the border.
 * @param time Formatted time string to display below the icon.
 * @param modifier Modifier for customization.
 */
@Composable
private fun TripPoint(
    iconResId: Int,
    borderColorResId: Int,
    time: String,
    modifier: Modifier = Modifier
) {
    // wrapContentWidth makes the column as wide as the wider of the icon or the time text.
    // Centring keeps the time directly under its icon.
    Column(
        modifier = modifier.wrapContentWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TripPointIcon(
            iconResId = iconResId,
            borderColorResId = borderColorResId
        )

        // The dimension's numeric value is reused as sp, so a text_size_small of 12dp becomes
        // 12.sp and follows the user's font scale.
        Text(
            text = time,
            modifier = Modifier.padding(
                top = dimensionResource(commonui.dimen.margin_micro)
            ),
            fontSize = dimensionResource(commonui.dimen.text_size_small).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Represents the icon for a trip point (start or end).
 *
 * @param iconResId Drawable resource ID for the icon.
 * @param borderColorResId Color resource ID for the border.
 * @param modifier Modifier for customization.
 */
@Composable
private fun TripPointIcon(
    iconResId: Int,
    borderColorResId: Int,
    modifier: Modifier = Modifier
) {
    // The box sets the outer circle's size and draws a 2.5dp ring in the given colour. The smaller
    // icon inside is tinted gray. Its contentDescription is null because the icon is decorative
    // and the parent clears semantics anyway.
    Box(
        modifier = modifier
            .size(dimensionResource(commonui.dimen.glyph_size_medium))
            .border(
                width = 2.5.dp,
                color = colorResource(borderColorResId),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(commonui.dimen.glyph_size_extra_extra_small)),
            colorFilter = ColorFilter.tint(
                color = colorResource(commonui.color.gray_100)
            )
        )
    }
}

/**
 * Divider with duration and distance info.
 *
 * @param duration Formatted duration string to display.
 * @param distance Formatted distance string to display.
 * @param modifier Modifier for customization.
 */
@Composable
private fun TripDivider(
    duration: String,
    distance: String,
    modifier: Modifier = Modifier
) {
    // The box height equals glyph_size_medium, the same as the TripPointIcon circle. Centring
    // inside it puts the horizontal line and its label level with the middle of the start and end
    // icons. The label is drawn over the line with the same blue rounded background, so the line
    // appears to run into the pill on both sides.
    Box(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.car_start_end_divider_margin))
            .height(dimensionResource(commonui.dimen.glyph_size_medium)),
        contentAlignment = Alignment.Center
    ) {
        // Horizontal line
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(R.color.car_arrow_blue),
                    shape = RoundedCornerShape(dimensionResource(commonui.dimen.simple_dimen_20))
                ),
            thickness = dimensionResource(commonui.dimen.simple_dimen_3)
        )

        // Duration and distance text
        Text(
            text = stringResource(R.string.duration_and_time, duration, distance),
            modifier = Modifier
                .background(
                    color = colorResource(R.color.car_arrow_blue),
                    shape = RoundedCornerShape(dimensionResource(commonui.dimen.simple_dimen_20))
                )
                .padding(
                    horizontal = dimensionResource(commonui.dimen.margin_small),
                    vertical = dimensionResource(commonui.dimen.simple_dimen_2)
                ),
            color = colorResource(R.color.white),
            fontSize = dimensionResource(commonui.dimen.text_size_small).value.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Alert section (right side)
 *
 * @param alertCount Number of alerts to display.
 * @param modifier Modifier for customization.
 * @param onClick Optional click callback for the alert section.
 */
@Composable
private fun AlertSection(
    alertCount: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // pluralStringResource picks the plural form from count and also passes alertCount as the
    // format argument, so 1 and 3 get their own grammatical forms. The same string serves as the
    // visible label and the spoken description.
    val contentDescription = pluralStringResource(
        id = R.plurals.car_trip_alerts,
        count = alertCount,
        alertCount
    )
    // With onClick null, enabled is false, so the row does not respond to taps or show a ripple.
    // Because padding comes after clickable in the chain, the padded area is still part of the tap
    // target and of the cleared-semantics node.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
            }
            .padding(
                start = dimensionResource(commonui.dimen.margin_small),
                top = dimensionResource(commonui.dimen.margin_small)
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The column stacks the warning icon over the count label. The chevron sits beside it,
        // outside the column.
        Column(
            modifier = Modifier
                .padding(end = dimensionResource(commonui.dimen.margin_small)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This box uses the same glyph_size_medium as the trip point circles, so the warning
            // icon lines up with the timeline icons.
            Box(
                modifier = Modifier.size(dimensionResource(commonui.dimen.glyph_size_medium)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(commonui.drawable.icn_warning),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(commonui.dimen.glyph_size_extra_extra_small)),
                    tint = colorResource(R.color.car_alerts_red)
                )
            }

            // The label reuses the plural string computed above rather than formatting the count a
            // second time.
            Text(
                text = contentDescription,
                modifier = Modifier.padding(
                    top = dimensionResource(commonui.dimen.margin_micro)
                ),
                fontSize = dimensionResource(commonui.dimen.text_size_small).value.sp,
                textAlign = TextAlign.Center
            )
        }

        // The chevron is centred vertically on its own, while the column stays top-aligned. The
        // padding is applied before size, so the icon keeps its glyph size and the padding adds
        // space after it.
        Icon(
            painter = painterResource(commonui.drawable.icn_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = dimensionResource(commonui.dimen.simple_dimen_3))
                .size(dimensionResource(commonui.dimen.glyph_size_extra_extra_small)),
            tint = colorResource(R.color.car_arrow_gray)
        )
    }
}

/**
 * Indicators section
 *
 * @param tripIndicatorsSection tripIndicatorsSection representation of a trip.
 * @param modifier Modifier for customization.
 */
@Composable
fun IndicatorsSection(
    tripIndicatorsSection: TripIndicatorsSection,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Both the items and their description are remembered, keyed on the section object and the
    // context. They are rebuilt only when the section compares unequal or the context changes.
    val indicatorItems = remember(tripIndicatorsSection, context) {
        createIndicatorItemsFromTripState(
            state = tripIndicatorsSection,
            context = context
        )
    }

    // The description helper calls createIndicatorItemsFromTripState again itself instead of
    // receiving indicatorItems, so the item list is built twice per key change.
    val indicatorsContentDescription = remember(tripIndicatorsSection, context) {
        getIndicatorsSectionContentDescription(tripIndicatorsSection, context)
    }

    // Semantics are cleared last in the chain, so the whole padded, coloured column is announced
    // as one node carrying the combined description.
    Column(
        modifier = modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(color = colorResource(R.color.car_trip_indicators_background_gray))
            .padding(dimensionResource(commonui.dimen.margin_small))
            .clearAndSetSemantics { contentDescription = indicatorsContentDescription },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // chunked(2) splits the items into rows of two. For example, three items give [fuel,
        // efficiency] and [max speed], and four items give two full rows.
        indicatorItems.chunked(2).forEach { rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Each item gets weight 1f, so the items in a row share its width equally.
                rowItems.forEach { item ->
                    CarIndicatorItem(
                        iconId = item.iconResId,
                        title = item.description,
                        value = item.value,
                        modifier = Modifier.weight(1f)
                    )
                }

                // A row with one item gets one weighted Spacer, so the lone item keeps half the
                // width instead of stretching across. A full row repeats zero times.
                repeat(2 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * This function creates a list of IndicatorItem objects based on the provided TripIndicatorsSection.
 * It handles cases where efficiency, fuel consumed, or idling time might be missing.
 *
 * @param state The TripIndicatorsSection containing the trip data
 * @param context The context for formatting values
 * @return A list of IndicatorItem objects ready for display
 */
private fun createIndicatorItemsFromTripState(
    state: TripIndicatorsSection,
    context: Context
): List<IndicatorItem> {
    // listOfNotNull drops each optional entry whose let returned null. Fuel, efficiency and idling
    // appear only when present, while max speed is always included. Order is fixed: fuel,
    // efficiency, max speed, idling. For example, with fuel and idling missing, the result is
    // [efficiency, max speed].
    return listOfNotNull(
        state.fuelConsumed?.let {
            // The fuel amount is converted to Double and formatted with the section's distance
            // unit.
            IndicatorItem(
                iconResId = R.drawable.icn_car_fuel,
                description = context.getString(R.string.car_fuel_used),
                value = GetCarFuelUsedUseCase(context, it.toDouble(), state.distanceUnit)
            )
        },
        state.efficiency?.let {
            // Efficiency is handled like fuel: it is only added when non-null and is formatted
            // using the same distance unit.
            IndicatorItem(
                iconResId = R.drawable.icn_car_efficiency,
                description = context.getString(R.string.car_efficiency),
                value = GetCarEfficiencyUseCase(context, it.toDouble(), state.distanceUnit)
            )
        },
        IndicatorItem(
            iconResId = R.drawable.icn_car_dashboard,
            description = context.getString(R.string.car_max_speed),
            value = GetCarMaxSpeedUseCase(context, state.maxSpeed, state.distanceUnit)
        ),
        state.idlingInSeconds?.let {
            // Seconds are multiplied by 1000L to give milliseconds for the single-value duration
            // use case. For example, 90 seconds becomes 90000L. The Long literal makes the
            // multiplication happen in Long arithmetic.
            IndicatorItem(
                iconResId = R.drawable.icn_car_idle,
                description = context.getString(R.string.car_idling),
                value = GetCarTripDurationUseCase(context, it.toInt() * 1000L)
            )
        }
    )
}

/**
 * Builds the spoken timeline text from the accessibility-specific content-description use cases,
 * not from the visible formatted strings. This lets the spoken wording differ from the compact
 * on-screen text.
 */
private fun buildTripTimelineContentDescription(
    tripItemModel: TripItemModel,
    timeZone: TimeZone,
    context: Context
): String {
    // Both times use the same time zone as the visible times, so the spoken and displayed clock
    // values agree.
    val startAndEndTime = context.getString(
        R.string.car_accessibility_trip_start_and_end_time,
        GetCarTripTimeContentDescriptionUseCase(context, tripItemModel.startDateUTC, timeZone),
        GetCarTripTimeContentDescriptionUseCase(context, tripItemModel.endDateUTC, timeZone)
    )
    // This duration uses the two-timestamp form of the hours-and-minutes description. The idling
    // branch later uses the single-millisecond form.
    val tripDuration = context.getString(
        R.string.car_accessibility_trip_duration,
        GetHoursAndMinutesContentDescriptionUseCase(
            context,
            tripItemModel.startDateUTC,
            tripItemModel.endDateUTC
        )
    )
    val tripDistance = context.getString(
        R.string.car_accessibility_distance,
        GetCarTripDistanceContentDescriptionUseCase(
            context = context,
            distance = tripItemModel.distance,
            distanceUnits = tripItemModel.distanceUnits
        )
    )

    // appendLine adds a line break after every part, including the last, so the result is three
    // lines followed by a trailing newline.
    return buildString {
        appendLine(startAndEndTime)
        appendLine(tripDuration)
        appendLine(tripDistance)
    }
}

/**
 * Produces a title line followed by one line per indicator, in the same order as the visible grid.
 */
private fun getIndicatorsSectionContentDescription(
    tripIndicatorsSection: TripIndicatorsSection,
    context: Context
): String {
    return buildString {
        appendLine(context.getString(R.string.car_trip_details_title))
        // The loop matches each item by its iconResId, because that is the only field shown that
        // tells the indicator kinds apart. The when has no else branch, so an item whose icon
        // matches no branch adds nothing.
        createIndicatorItemsFromTripState(
            state = tripIndicatorsSection,
            context = context
        ).forEach outerLoop@{ item ->
            when (item.iconResId) {
                R.drawable.icn_car_fuel -> {
                    // An item with the fuel icon exists only when fuelConsumed is non-null, so the
                    // Elvis fallback is not reached in practice. When it is, return@outerLoop
                    // skips just this item, like continue.
                    val fuelConsumed = tripIndicatorsSection.fuelConsumed?.toDouble() ?: return@outerLoop
                    appendLine(
                        context.getString(
                            R.string.car_accessibility_fuel_used,
                            GetCarFuelUsedContentDescriptionUseCase(
                                context = context,
                                fuelUsed = fuelConsumed,
                                distanceUnit = tripIndicatorsSection.distanceUnit
                            )
                        )
                    )
                }

                // Efficiency repeats the fuel pattern, reading the raw value from the section
                // rather than the item's formatted value.
                R.drawable.icn_car_efficiency -> {
                    val efficiency = tripIndicatorsSection.efficiency?.toDouble() ?: return@outerLoop
                    appendLine(
                        context.getString(
                            R.string.car_accessibility_efficiency,
                            GetCarEfficiencyContentDescriptionUseCase(
                                context = context,
                                efficiency = efficiency,
                                distanceUnit = tripIndicatorsSection.distanceUnit
                            )
                        )
                    )
                }

                // Max speed has no null fallback because createIndicatorItemsFromTripState always
                // adds this item.
                R.drawable.icn_car_dashboard -> {
                    val maxSpeed = GetCarMaxSpeedContentDescriptionUseCase(
                        context = context,
                        maxSpeed = tripIndicatorsSection.maxSpeed,
                        distanceUnit = tripIndicatorsSection.distanceUnit
                    )
                    appendLine(context.getString(R.string.car_accessibility_max_speed, maxSpeed))
                }

                // Idling converts seconds to milliseconds in the same way as the visible item, so
                // the spoken and displayed durations come from the same input.
                R.drawable.icn_car_idle -> {
                    val idlingInSeconds = tripIndicatorsSection.idlingInSeconds ?: return@outerLoop
                    appendLine(
                        context.getString(
                            R.string.car_accessibility_idling,
                            GetHoursAndMinutesContentDescriptionUseCase(
                                context,
                                idlingInSeconds.toInt() * 1000L
                            )
                        )
                    )
                }
            }
        }
    }
}
