/*
 * Immutable snapshot of trip navigation. Both the newest and oldest flags default to true, the
 * dropdown entries default to empty, and both selected indices default to zero.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class TripNavigationState(
    val isNewestTrip: Boolean = true,
    val isOldestTrip: Boolean = true,
    val dropdownItems: ImmutableList<TripDropdownDisplayItem> = persistentListOf(),
    val selectedTripDayIndex: Int = 0,
    val selectedTripIndex: Int = 0,
)
