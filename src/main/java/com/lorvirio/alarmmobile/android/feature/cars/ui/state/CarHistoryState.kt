/*
 * Car history state, which starts out loading with empty lists.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class CarHistoryState(
    val loading: Boolean = true,
    val carDayTripsList: ImmutableList<CarDayTripModel> = persistentListOf(),
    val expandedDataset: ImmutableList<CarDayTripModel> = persistentListOf(),
) {
    /**
     * Only true after loading ends with no days; it is set at construction, so each copy()
     * recomputes it.
     */
    val empty = !loading && carDayTripsList.isEmpty()
}
