/*
 * Adapts one lazy-list item to CarHistoryDayItem by turning the item back into its position in the
 * full day list.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDayTripModel
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.TripItemModel
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.PersistentSet
import java.util.TimeZone

/**
 * One day row of the car history list: [item]'s day, drawn by CarHistoryDayItem from its place in
 * [list].
 */
@Composable
internal fun LazyItemScope.CarHistoryItem(
    item: CarDayTripModel,
    list: List<CarDayTripModel>,
    expandedKeys: MutableState<PersistentSet<Long>>,
    zone: TimeZone,
    onExpandedDaysChanged: ((ImmutableSet<Long>) -> Unit)?,
    onTripClick: ((CarDayTripModel, TripItemModel) -> Unit)?,
) {
    // A new CarHistoryDayItem is built on each composition of this item.
    with(CarHistoryDayItem(list, expandedKeys, zone, onExpandedDaysChanged, onTripClick)) {
        // indexOf matches by equality and returns the first equal entry; an item absent from list
        // gives -1, which is passed on as is.
        invoke(list.indexOf(item))
    }
}
