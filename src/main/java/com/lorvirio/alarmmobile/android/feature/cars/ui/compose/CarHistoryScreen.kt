/*
 * Renders a car's trip history: a spinner while loading, a message when there is no history, and
 * otherwise a lazy list of day sections. Each day is keyed by its `date.time` milliseconds. The
 * set of expanded days goes down as those keys and comes back up as day models, because
 * `CarHistoryScreen` converts in both directions. `DayOverview`, `Header` and `TripItem` draw a
 * day's summary grid, its header row and one row per trip. Each of them collapses its children
 * into a single accessibility node whose spoken text comes from the private `build*` helpers.
 * Those helpers share the indicator list made by `createIndicatorItemsFromCarDayTrips`, so the
 * summary grid and its spoken summary stay in step.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick as semanticsOnClick
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarHistoryState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarDayOfTheWeekFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarEfficiencyContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarEfficiencyUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarFuelUsedContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarFuelUsedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDateFormattedForTripsListUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDateFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDistanceContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDistanceUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripDurationUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeContentDescriptionUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetCarTripTimeFormattedUseCase
import com.lorvirio.alarmmobile.android.feature.cars.ui.usecase.GetHoursAndMinutesContentDescriptionUseCase
import com.lorvirio.alarmmobile.commonui.compose.component.ProgressIndicator
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

import java.util.Date
import java.util.TimeZone

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentSet

/**
 * Maps state to one of three views. In the list case it turns the expanded days into millisecond
 * keys for the content, and turns changed keys back into day models by filtering
 * `carDayTripsList`. Because of this, the reported days follow list order, and keys with no
 * matching day are dropped. Example: list [d1(t1), d2(t2)] and keys {t2, t9} report [d2].
 */
@Composable
fun CarHistoryScreen(
    state: CarHistoryState,
    timeZone: TimeZone,
    onExpandedDaysChanged: (ImmutableList<CarDayTripModel>) -> Unit,
    onTripClick: (CarDayTripModel, TripItemModel) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Branch order sets precedence: when a state is both loading and empty, only the spinner
        // is shown.
        when {
            state.loading -> {
                ProgressIndicator.Circular(modifier = Modifier.align(Alignment.Center))
            }
            state.empty -> {
                Text(
                    text = stringResource(
                        R.string.cars_no_history
                    ),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            else -> {
                // The day keys must be unique, because the same `date.time` values are used as
                // LazyColumn item keys, and Compose throws on duplicate keys.
                val expandedKeys = state.expandedDataset.map { it.date.time }.toPersistentSet()
                CarHistoryContent(
                    list = state.carDayTripsList,
                    zone = timeZone,
                    set = expandedKeys,
                    onExpandedDaysChanged = { keys ->
                        val expandedDays = state.carDayTripsList
                            .filter { keys.contains(it.date.time) }
                            .toImmutableList()
                        onExpandedDaysChanged(expandedDays)
                    },
                    onTripClick = onTripClick
                )
            }
        }
    }
}

/**
 * The row gives its three icons the same `weight(1f)` split as `TripItem`, so each icon sits above
 * the start time, duration and distance columns below it.
 */
@Composable
private fun TripSectionHeaderIconsRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(CommonR.dimen.simple_dimen_14)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        TripHeaderIcon(
            iconRes = R.drawable.icn_car_trip_start,
            modifier = Modifier.weight(1f)
        )
        TripHeaderIcon(
            iconRes = CommonR.drawable.icn_timer,
            modifier = Modifier.weight(1f)
        )
        TripHeaderIcon(
            iconRes = R.drawable.icn_car_trip_distance,
            modifier = Modifier.weight(1f)
        )
        // Invisible trailing icons keep the header columns aligned with the trip rows
        Box(modifier = Modifier.alpha(0f)) {
            // The trailing box is laid out at alpha 0, so it takes the same width as a trip row's
            // trailing icons. `clearAndSetSemantics {}` keeps this hidden copy out of the
            // accessibility tree. The warning icon and the spacer that replaces it share one size,
            // so `hasAlerts = true` does not change that width.
            TripTrailingIcons(
                hasAlerts = true,
                modifier = Modifier.clearAndSetSemantics { }
            )
        }
    }
}

/**
 * Shows a day's indicators as a grid two items wide, followed by the trip column header icons. The
 * grid is exposed to accessibility as one node, with a description built from the same model.
 */
@Composable
internal fun DayOverview(
    model: CarDayTripModel,
    zone: TimeZone
) {
    val context = LocalContext.current
    // The item list and the description are rebuilt only when the model, zone or context change,
    // and not on every recomposition.
    val indicatorItems = remember(model, context) {
        createIndicatorItemsFromCarDayTrips(model, context)
    }
    val indicatorsRowsDescription = remember(model, zone, context) {
        buildDayOverviewContentDescription(
            model = model,
            zone = zone,
            context = context
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(id = R.color.car_trip_indicators_background_gray))
                .clearAndSetSemantics {
                    // This replaces the grid children's semantics, so a screen reader speaks one
                    // composed sentence instead of each icon and value on its own.
                    contentDescription = indicatorsRowsDescription
                }
                .padding(horizontal = dimensionResource(CommonR.dimen.margin_normal)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Splits the items into rows of two. The list always holds the trip count plus up to
            // five optional metrics, so 5 items give rows of 2, 2 and 1.
            indicatorItems.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { item ->
                        CarIndicatorItem(
                            item.iconResId,
                            item.description,
                            item.value,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Pads a one-item row with a weighted spacer, so the lone item keeps half the
                    // width instead of stretching. Example: `rowItems.size == 1` adds 1 spacer,
                    // and a full row adds none.
                    repeat(2 - rowItems.size) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
        TripSectionHeaderIconsRow()
    }
}

/**
 * Draws a day's header: the formatted date, a warning icon when there are alerts, and an up or
 * down chevron. It builds both the expanded and the collapsed spoken descriptions ahead of time,
 * so it can expose the current one and announce the other on click.
 */
@Composable
internal fun Header(
    model: CarDayTripModel,
    zone: TimeZone,
    hasAlerts: Boolean = false,
    expanded: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The action label names what a click will do, so an expanded header offers "collapse".
    val expandedLabel = if (expanded) {
        stringResource(R.string.car_accessibility_collapse)
    } else {
        stringResource(R.string.car_accessibility_expand)
    }
    val view = LocalView.current
    val context = LocalContext.current
    val headerText = remember(model.date.time, zone, context) {
        GetCarTripDateFormattedForTripsListUseCase(context, model.date.time, zone)
    }

    // Both descriptions are built in one pass and unpacked from a Pair; the first is the expanded
    // text and the second the collapsed text.
    val (headerExpandedDescription, headerCollapsedDescription) = remember(
        model.date.time,
        zone,
        hasAlerts,
        expanded,
        context
    ) {
        buildHeaderContentDescriptions(
            model = model,
            zone = zone,
            hasAlerts = hasAlerts,
            context = context
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clearAndSetSemantics {
                contentDescription = if (expanded) {
                    headerExpandedDescription
                } else {
                    headerCollapsedDescription
                }
                // Only the click action's label is set here.
                semanticsOnClick(label = expandedLabel, action = null)
            }
            .clickable {
                onClick()
                // `expanded` still holds the value from before the click inside this lambda, so
                // the opposite description is announced, describing the state being switched to.
                // Example: tapping a collapsed header announces the expanded text.
                // `announceForAccessibility` is only called while the view is attached to a
                // window.
                if (view.isAttachedToWindow) {
                    val description = if (expanded) {
                        headerCollapsedDescription
                    } else {
                        headerExpandedDescription
                    }
                    view.announceForAccessibility(description)
                }
            }
            .padding(dimensionResource(CommonR.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // `weight(1f)` with a single line lets the date take the remaining space, and the icons
        // keep their fixed size at the end.
        Text(
            text = headerText,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        if (hasAlerts) {
            Icon(
                painter = painterResource(CommonR.drawable.icn_warning),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = dimensionResource(CommonR.dimen.margin_small))
                    .size(dimensionResource(CommonR.dimen.glyph_size_extra_extra_small)),
                tint = colorResource(R.color.car_alerts_red)
            )
        }
        // The chevron points up when the section is open and down when it is closed.
        Icon(
            painter = painterResource(
                id = if (expanded) {
                    R.drawable.icn_chevron_up
                } else {
                    CommonR.drawable.icn_chevron_down
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(
                dimensionResource(CommonR.dimen.glyph_size_extra_extra_small)
            ),
            tint = colorResource(R.color.car_arrow_gray)
        )
    }
}

/**
 * Draws one trip as start time, duration and distance in equal columns, followed by the trailing
 * icons. Each formatted text is remembered against only the fields it reads. The spoken
 * description also needs the day, so it can say which trip of how many this is.
 */
@Composable
internal fun TripItem(
    trip: TripItemModel,
    day: CarDayTripModel,
    zone: TimeZone,
    onClick: (() -> Unit)? = null
) {
    // Any positive alert count shows the warning icon, and zero shows a spacer of the same size.
    val hasAlerts = trip.tripAlertsCount > 0
    val context = LocalContext.current
    val tripStartTimeText = remember(trip.startDateUTC, zone, context) {
        GetCarTripTimeFormattedUseCase(context, trip.startDateUTC, zone)
    }
    val durationText = remember(trip.startDateUTC, trip.endDateUTC, context) {
        GetCarTripDurationUseCase(context, trip.startDateUTC, trip.endDateUTC)
    }
    val distanceText = remember(trip.distance, trip.distanceUnits, context) {
        GetCarTripDistanceUseCase(context, trip.distance, trip.distanceUnits)
    }
    // The whole `trip` and `day` are remember keys, because the position in the day's list feeds
    // the description.
    val contentDescription = remember(trip, day, zone, context) {
        buildTripItemContentDescription(
            trip = trip,
            day = day,
            zone = zone,
            context = context
        )
    }
    val actionLabel = stringResource(R.string.car_accessibility_history_trip_time_duration_distance_action)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(CommonR.dimen.simple_dimen_48))
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                // The accessibility click action is registered only when there is a handler. The
                // action returns true to report the click as handled.
                if (onClick != null) {
                    semanticsOnClick(
                        label = actionLabel,
                        action = { onClick(); true }
                    )
                }
            }
            .clickable(enabled = onClick != null) { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TripIndicatorValue(
            value = tripStartTimeText,
            modifier = Modifier.weight(1f)
        )
        TripIndicatorValue(
            value = durationText,
            modifier = Modifier.weight(1f)
        )
        TripIndicatorValue(
            value = distanceText,
            modifier = Modifier.weight(1f)
        )
        TripTrailingIcons(hasAlerts = hasAlerts)
    }
}

/**
 * Draws a warning icon or a spacer of the same size, then a right chevron. Because of the spacer,
 * the chevron stays at the same horizontal position whether or not there are alerts.
 */
@Composable
private fun TripTrailingIcons(
    hasAlerts: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(end = dimensionResource(CommonR.dimen.margin_normal)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        if (hasAlerts) {
            Icon(
                painter = painterResource(CommonR.drawable.icn_warning),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(CommonR.dimen.glyph_size_extra_extra_small)),
                tint = colorResource(R.color.car_alerts_red)
            )
        } else {
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(CommonR.dimen.glyph_size_extra_extra_small))
            )
        }
        Icon(
            painter = painterResource(CommonR.drawable.icn_chevron_right),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(CommonR.dimen.margin_small))
                .size(dimensionResource(CommonR.dimen.glyph_size_extra_extra_small)),
            tint = colorResource(R.color.car_arrow_gray)
        )
    }
}

/**
 * Holds the expanded keys in local mutable state, seeded from `set`. Because `remember(set)` is
 * keyed on the incoming set, a new set from the caller replaces any local changes. Each row gets
 * that same state holder together with the full list and the callbacks.
 */
@Composable
private fun CarHistoryContent(
    list: ImmutableList<CarDayTripModel>,
    zone: TimeZone,
    set: ImmutableSet<Long> = persistentSetOf(),
    onExpandedDaysChanged: ((ImmutableSet<Long>) -> Unit)? = null,
    onTripClick: ((CarDayTripModel, TripItemModel) -> Unit)? = null
) {
    // The state object is shared by every item, so any row can read or replace the whole set of
    // expanded keys.
    val expandedKeys = remember(set) { mutableStateOf(set.toPersistentSet()) }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.car_trip_indicators_background_gray))
    ) {
        // Stable keys from `date.time` let Compose keep each day's item state when the list
        // changes.
        items(
            items = list,
            key = { it.date.time }
        ) { item ->
            CarHistoryItem(
                item = item,
                list = list,
                expandedKeys = expandedKeys,
                zone = zone,
                onExpandedDaysChanged = onExpandedDaysChanged,
                onTripClick = onTripClick
            )
        }
    }
}

/**
 * Draws a fixed-size header icon tinted with the card text color. It has no content description,
 * so it is decorative only.
 */
@Composable
private fun TripHeaderIcon(
    iconRes: Int,
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier.size(dimensionResource(CommonR.dimen.glyph_size_extra_small)),
        tint = colorResource(id = CommonR.color.card_text_color)
    )
}

/**
 * Draws one centred value in a trip row. The caller's weight modifier sets the column width.
 */
@Composable
private fun TripIndicatorValue(
    value: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = value,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AlarmTextStyles.body2
    )
}

/**
 * Builds the spoken text for one trip, one line each for position, start time, duration, distance
 * and, when present, alerts. The position counts down from the end of the day's list: `totalTrips
 * - indexOf(trip)`. With 4 trips, index 0 reads as 4 of 4 and index 3 as 1 of 4.
 */
private fun buildTripItemContentDescription(
    trip: TripItemModel,
    day: CarDayTripModel,
    zone: TimeZone,
    context: Context
): String {
    val totalTrips = day.tripList.size
    // `indexOf` matches by equality, so when two trips are equal, both get the position of the
    // first one.
    val tripOrder = totalTrips - day.tripList.indexOf(trip)
    // The day part of the text is taken from the trip's own start date, not from `day.date`.
    val dayHeader = buildHeaderContentDescription(
        context = context,
        date = trip.startDateUTC,
        zone = zone
    )

    return buildString {
        appendLine(
            context.getString(
                R.string.car_accessibility_trip_day_trip_out_of_total,
                dayHeader,
                tripOrder,
                totalTrips
            )
        )
        appendLine(
            context.getString(
                R.string.car_accessibility_start_time,
                GetCarTripTimeContentDescriptionUseCase(context, trip.startDateUTC, zone)
            )
        )
        appendLine(
            context.getString(
                R.string.car_accessibility_duration,
                GetHoursAndMinutesContentDescriptionUseCase(context, trip.startDateUTC, trip.endDateUTC)
            )
        )
        appendLine(
            context.getString(
                R.string.car_accessibility_distance,
                GetCarTripDistanceContentDescriptionUseCase(context, trip.distance, trip.distanceUnits)
            )
        )
        // The alerts line appears only for a positive count. `getQuantityString` picks the plural
        // form from the same count that it formats in.
        if (trip.tripAlertsCount > 0) {
            appendLine(
                context.resources.getQuantityString(
                    R.plurals.car_accessibility_driving_alerts,
                    trip.tripAlertsCount,
                    trip.tripAlertsCount
                )
            )
        }
    }
}

/**
 * Combines the weekday and the formatted date, both computed in `zone`, into the string used as a
 * day's spoken name.
 */
private fun buildHeaderContentDescription(
    context: Context,
    date: Date,
    zone: TimeZone
): String {
    return context.getString(
        R.string.car_trip_day_and_date,
        GetCarDayOfTheWeekFormattedUseCase(context, date, zone),
        GetCarTripDateFormattedUseCase(context, date.time, zone)
    )
}

/**
 * Builds the spoken summary for a day: an overview line, the trip count, then one line for each
 * indicator that has a description. The trip-count indicator maps to null in
 * `getIndicatorContentDescription`, so the count is spoken once, from its own line.
 */
private fun buildDayOverviewContentDescription(
    model: CarDayTripModel,
    zone: TimeZone,
    context: Context
): String {
    return buildString {
        append(
            context.getString(
                R.string.car_accessibility_trips_overview,
                buildHeaderContentDescription(
                    context = context,
                    date = model.date,
                    zone = zone
                )
            )
        )
        appendLine()
        append(
            context.getString(
                R.string.car_accessibility_trips_count,
                model.tripList.size.toString()
            )
        )
        appendLine()
        // The indicator list is rebuilt here from the model, so it holds the same items, in the
        // same order, as the grid.
        createIndicatorItemsFromCarDayTrips(model, context).forEach { item ->
            val itemDescription = getIndicatorContentDescription(
                item = item,
                model = model,
                context = context
            )
            if (itemDescription != null) {
                appendLine(itemDescription)
            }
        }
    }
}

/**
 * Chooses the spoken text for an indicator by its icon resource, then reads the matching field
 * back from the model. It returns null when that field is null, and for any icon it does not
 * handle, such as the trip count.
 */
private fun getIndicatorContentDescription(
    item: IndicatorItem,
    model: CarDayTripModel,
    context: Context
): String? {
    return when (item.iconResId) {
        R.drawable.icn_car_fuel -> {
            val fuelConsumed = model.fuelConsumed ?: return null
            context.getString(
                R.string.car_accessibility_fuel_used,
                GetCarFuelUsedContentDescriptionUseCase(
                    context,
                    fuelConsumed.toDouble(),
                    model.distanceUnit
                )
            )
        }
        // This is the same resource as `CommonR.drawable.icn_timer`, written with its full
        // package.
        com.lorvirio.alarmmobile.commonui.R.drawable.icn_timer -> {
            // `duration` is passed on as a single value, while the idling branch below converts
            // its seconds to milliseconds first.
            val duration = model.duration ?: return null
            context.getString(
                R.string.car_accessibility_trip_duration,
                GetHoursAndMinutesContentDescriptionUseCase(
                    context,
                    duration.toLong()
                )
            )
        }
        R.drawable.icn_car_efficiency -> {
            val efficiency = model.efficiency ?: return null
            context.getString(
                R.string.car_accessibility_efficiency,
                GetCarEfficiencyContentDescriptionUseCase(
                    context,
                    efficiency.toDouble(),
                    model.distanceUnit
                )
            )
        }
        R.drawable.icn_car_trip_distance -> {
            val distance = model.distance ?: return null
            context.getString(
                R.string.car_accessibility_distance,
                GetCarTripDistanceContentDescriptionUseCase(
                    context,
                    distance.toDouble(),
                    model.distanceUnit
                )
            )
        }
        R.drawable.icn_car_idle -> {
            // Seconds are converted to Int and multiplied by `1000L`, so the product is a Long.
            // Example: 90 becomes 90000L.
            val idlingInSeconds = model.idlingInSeconds ?: return null
            context.getString(
                R.string.car_accessibility_idling,
                GetHoursAndMinutesContentDescriptionUseCase(
                    context,
                    idlingInSeconds.toInt() * 1000L
                )
            )
        }
        else -> null
    }
}

/**
 * Builds the day's indicators in a fixed order: trip count first, which is always present, then
 * fuel, duration, efficiency, distance and idling, each added only when its model field is
 * non-null. This gives 1 to 6 items, and the order decides each item's place in the two-column
 * grid.
 */
private fun createIndicatorItemsFromCarDayTrips(
    model: CarDayTripModel,
    context: Context
) = buildList {
    add(
        IndicatorItem(
            iconResId = R.drawable.icn_car,
            description = context.getString(R.string.car_trips_tab),
            value = model.tripList.size.toString()
        )
    )

    model.fuelConsumed?.let { fuelConsumed ->
        add(
            IndicatorItem(
                iconResId = R.drawable.icn_car_fuel,
                description = context.getString(R.string.car_fuel_used),
                value = GetCarFuelUsedUseCase(
                    context,
                    fuelConsumed.toDouble(),
                    model.distanceUnit
                )
            )
        )
    }

    // The day's total duration is formatted from the field alone, unlike a trip row, which derives
    // duration from its start and end dates.
    model.duration?.let { duration ->
        add(
            IndicatorItem(
                iconResId = com.lorvirio.alarmmobile.commonui.R.drawable.icn_timer,
                description = context.getString(R.string.car_trip_duration),
                value = GetCarTripDurationUseCase(
                    context,
                    duration.toLong()
                )
            )
        )
    }

    model.efficiency?.let { efficiency ->
        add(
            IndicatorItem(
                iconResId = R.drawable.icn_car_efficiency,
                description = context.getString(R.string.car_efficiency),
                value = GetCarEfficiencyUseCase(
                    context,
                    efficiency.toDouble(),
                    model.distanceUnit
                )
            )
        )
    }

    model.distance?.let { distance ->
        add(
            IndicatorItem(
                iconResId = R.drawable.icn_car_trip_distance,
                description = context.getString(R.string.car_distance),
                value = GetCarTripDistanceUseCase(
                    context,
                    distance.toDouble(),
                    model.distanceUnit
                )
            )
        )
    }

    // Idling is shown with the same duration formatter, after converting seconds to milliseconds.
    // Example: 3600 seconds becomes 3600000L.
    model.idlingInSeconds?.let { idlingInSeconds ->
        add(
            IndicatorItem(
                iconResId = R.drawable.icn_car_idle,
                description = context.getString(R.string.car_idling),
                value = GetCarTripDurationUseCase(
                    context,
                    idlingInSeconds.toInt() * 1000L
                )
            )
        )
    }
}

/**
 * Returns the (expanded, collapsed) pair of header descriptions. The collapsed text wraps the date
 * in the header template, and the expanded text uses the plain date. Each ends with its dropdown
 * state line, plus an alerts line when `hasAlerts` is true.
 */
private fun buildHeaderContentDescriptions(
    model: CarDayTripModel,
    zone: TimeZone,
    hasAlerts: Boolean,
    context: Context
): Pair<String, String> {
    val headerText = buildHeaderContentDescription(
        context = context,
        date = model.date,
        zone = zone
    )
    val alertsText = context.getString(R.string.car_accessibility_driving_alerts_exists)

    val expanded = buildString {
        appendLine(headerText)
        appendLine(context.getString(R.string.car_accessibility_dropdown_expanded))
        if (hasAlerts) {
            appendLine(alertsText)
        }
    }

    val collapsed = buildString {
        appendLine(
            context.getString(
                R.string.car_accessibility_header,
                headerText
            )
        )
        appendLine(context.getString(R.string.car_accessibility_dropdown_collapsed))
        if (hasAlerts) {
            appendLine(alertsText)
        }
    }

    // `Header` relies on this order when it unpacks the pair: the expanded text first, the
    // collapsed text second.
    return expanded to collapsed
}
