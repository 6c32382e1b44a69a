/*
 * Holds composable lambdas shared with CarCommonMap: a progress spinner centred in a Box and
 * tinted with the branding accent colour, and preview content that renders CarCommonMap from a
 * fixed BaseCarMapState with an empty callback.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.BaseCarMapState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarLocationState

/**
 * Shared composable lambdas from CarCommonMap.kt: the loading indicator and the preview content.
 */
internal val carCommonMapProgressLambda: @Composable () -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // The colour is resolved through colorResource during composition, so it follows the
        // resource value for the current configuration.
        CircularProgressIndicator(
            color = colorResource(R.color.branding_accent)
        )
    }
}

/**
 * Renders CarCommonMap with a CarLocationState as its specific state.
 */
private val carCommonMapPreviewLambda: @Composable () -> Unit = {
    val state = BaseCarMapState(
        false,
        null,
        true,
        true,
        specificState = CarLocationState()
    )
    CarCommonMap(state) { }
}
