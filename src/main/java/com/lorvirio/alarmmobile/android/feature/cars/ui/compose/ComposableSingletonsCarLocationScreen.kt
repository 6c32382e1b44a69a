/*
 * Keeps CarLocationScreen's composable lambdas as top-level values. Two button icons share the
 * car_location_blue tint and differ only in drawable and content description. Two preview bodies
 * render the whole screen from a fixed BaseCarMapState and four empty callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState
import com.lorvirio.alarmmobile.commonui.compose.icon.CommonIcon

/**
 * Shared composable lambdas from CarLocationScreen.kt: the map button icons and the preview
 * content. The icon lambdas are `internal`; the preview lambdas are `private`.
 */
// --- Button icons ----------------------------------------------------------------------------

internal val carDirectionsIconLambda: @Composable () -> Unit = {
    CommonIcon(
        icon = R.drawable.icn_car_directions,
        tint = colorResource(R.color.car_location_blue),
        contentDescription = stringResource(R.string.car_directions)
    )
}

/**
 * Uses the same tint as the directions icon, so both map buttons match. The content description
 * comes from car_recenter and is resolved per locale at composition time.
 */
internal val recenterIconLambda: @Composable () -> Unit = {
    CommonIcon(
        icon = R.drawable.icn_car,
        tint = colorResource(R.color.car_location_blue),
        contentDescription = stringResource(R.string.car_recenter)
    )
}

// --- Preview content -------------------------------------------------------------------------

private val carLocationScreenFullLambda: @Composable () -> Unit = {
    val state = BaseCarMapState(
        false,
        null,
        true,
        true,
        specificState = CarLocationState()
    )
    CarLocationScreen(
        state,
        { },
        { },
        { },
        { }
    )
}

/**
 * Identical to carLocationScreenFullLambda except that the fourth positional argument of
 * BaseCarMapState is false, so the screen can be previewed with that flag off.
 */
private val carLocationScreenAltLambda: @Composable () -> Unit = {
    val state = BaseCarMapState(
        false,
        null,
        true,
        false,
        specificState = CarLocationState()
    )
    CarLocationScreen(
        state,
        { },
        { },
        { },
        { }
    )
}
