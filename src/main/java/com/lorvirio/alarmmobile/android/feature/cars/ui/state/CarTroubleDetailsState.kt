/*
 * Holds the title and error rows for a car trouble details screen; the defaults give an empty
 * title and an empty list.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.emptyUiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class CarTroubleDetailsState(
    val actionBarText: UiText = emptyUiText(),
    val troubleDetailItems: ImmutableList<CarTroubleDetailUiModel> = persistentListOf(),
)
