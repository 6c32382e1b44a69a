/*
 * Renders one day of a car's trip history inside a lazy list, looking the day up by index in the
 * supplied list. A header click toggles the day's key in the shared expandedDays state, which all
 * items rendered by this instance read, and then reports the new set to onExpandedDaysChanged.
 * While the day's key is in that set, an animated section shows the day overview followed by one
 * row per trip. A trip click passes both the day and the trip to onTripClick. The same time zone
 * goes to the header, the overview and the trip rows.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import com.lorvirio.alarmmobile.commonui.R

import java.util.TimeZone

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.toPersistentSet

internal class CarHistoryDayItem(
    private val items: List<CarDayTripModel>,
    private val expandedDays: MutableState<PersistentSet<Long>>,
    private val timeZone: TimeZone,
    private val onExpandedDaysChanged: ((ImmutableSet<Long>) -> Unit)?,
    private val onTripClick: ((CarDayTripModel, TripItemModel) -> Unit)?
) {
    /**
     * Runs as an extension on LazyItemScope with the item's index; an index outside items makes
     * the lookup throw.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val model = items[index]
        // Days are keyed by the timestamp of their date
        val key = model.date.time
        // Reading expandedDays.value during composition makes this item recompose whenever any
        // header click replaces the set.
        val isExpanded = key in expandedDays.value
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.margin_small)),
            color = colorResource(R.color.background_surface)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Header(
                    model = model,
                    zone = timeZone,
                    hasAlerts = model.alerts > 0,
                    expanded = isExpanded,
                    onClick = {
                        expandedDays.value = (if (isExpanded) {
                            // An expanded day's key is removed: with the set {1000, 2000},
                            // clicking the day keyed 1000 leaves {2000}. The state is written
                            // before onExpandedDaysChanged runs, so the callback receives the new
                            // set.
                            expandedDays.value - key
                        } else {
                            // A collapsed day's key is added while the other keys stay, so several
                            // days can be open at once.
                            expandedDays.value + key
                        }).toPersistentSet()
                        onExpandedDaysChanged?.invoke(expandedDays.value)
                    }
                )
                // Expanding and shrinking both take 160 ms, while fading in takes 110 ms and
                // fading out 80 ms, so the content is invisible before the height finishes
                // collapsing.
                AnimatedVisibility(
                    visible = isExpanded,
                    enter = expandVertically(
                        animationSpec = tween(160)
                    ) + fadeIn(animationSpec = tween(110)),
                    exit = shrinkVertically(
                        animationSpec = tween(160)
                    ) + fadeOut(animationSpec = tween(80))
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        DayOverview(model, timeZone)
                        // A day with an empty trip list shows only the overview; trip clicks do
                        // nothing when onTripClick is null.
                        model.tripList.forEach { trip ->
                            TripItem(
                                trip = trip,
                                day = model,
                                zone = timeZone,
                                onClick = { onTripClick?.invoke(model, trip) }
                            )
                        }
                    }
                }
            }
        }
    }
}
