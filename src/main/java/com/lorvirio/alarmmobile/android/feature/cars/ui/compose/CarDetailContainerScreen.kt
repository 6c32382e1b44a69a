/*
 * Lays out a car's detail header: the arming and engine indicators sit side by side in a row, and
 * the fuel indicator sits below them. Values are read from CarDetailContainerState and passed
 * through unchanged. The time zone goes only to the engine indicator, for its status date.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarDetailContainerState
import com.lorvirio.alarmmobile.commonui.R
import java.util.TimeZone

@Composable
fun CarDetailContainerScreen(state: CarDetailContainerState, timeZone: TimeZone, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.simple_dimen_16)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = dimensionResource(id = R.dimen.simple_dimen_16)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val armingState = state.armingState
            val isArmingStateSupported = state.supportsArmingState
            // Both indicators get weight(1f), so they share the row width equally. When arming
            // state is unsupported, the arming indicator returns before applying its modifier, so
            // that weight is not used.
            CarArmingStateIndicator(
                armingState,
                isArmingStateSupported,
                Modifier.weight(1f)
            )
            val isEngineOn = state.isEngineOn
            val engineStatusDate = state.engineStatusDate
            // In Kotlin, positional arguments after the named isEngineOn are legal only when they
            // match the callee's parameter order, so timeZone and the modifier must keep these
            // positions.
            CarEngineStatusIndicator(
                isEngineOn = isEngineOn,
                timeZone,
                Modifier.weight(1f),
                date = engineStatusDate
            )
        }
        // The fuel indicator is placed outside the row and gets no modifier, so it keeps its own
        // default width below both indicators.
        CarFuelIndicator(state.fuelLevel, state.supportsFuelLevel)
    }
}
