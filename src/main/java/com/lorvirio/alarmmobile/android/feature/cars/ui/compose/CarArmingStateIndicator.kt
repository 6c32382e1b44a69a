/*
 * Shows a car's arming status as an icon, a fixed caption and an uppercased state label, or shows
 * nothing when the car does not report arming state. Every visual choice hangs on one isArmed
 * flag. Only ARMED counts as armed, so any other enum value gets the disarmed icon, text and
 * color. The column's semantics are replaced with a single description, so screen readers announce
 * one phrase for the whole indicator.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarArmingStateEnum
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
internal fun CarArmingStateIndicator(
    armingState: CarArmingStateEnum,
    supportsArmingState: Boolean,
    modifier: Modifier = Modifier
) {
    // Returning here emits no UI at all, and the caller's modifier, including any weight, is never
    // applied.
    if (!supportsArmingState) {
        return
    }
    val isArmed = armingState == CarArmingStateEnum.ARMED
    val description =
        stringResource(id = if (isArmed) R.string.accessibility_car_status_armed else R.string.accessibility_car_status_disarmed)
    Column(
        modifier = modifier.clearAndSetSemantics {
            contentDescription = description
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = if (isArmed) R.drawable.icn_car_armed else R.drawable.icn_car_disarmed),
            null,
            Modifier.size(dimensionResource(id = R.dimen.car_icon_size))
        )
        Text(
            text = stringResource(id = R.string.car_status),
            color = colorResource(id = CommonR.color.text_primary),
            style = AlarmTextStyles.body
        )
        // The state label's text and color both follow isArmed, and the text is uppercased at
        // runtime rather than stored in uppercase.
        Text(
            text = stringResource(id = if (isArmed) R.string.car_armed_state else R.string.car_disarmed_state).uppercase(),
            Modifier.padding(top = dimensionResource(id = CommonR.dimen.simple_dimen_4)),
            color = colorResource(id = if (isArmed) R.color.car_armed_state else R.color.car_disarmed_state),
            style = AlarmTextStyles.body2
        )
    }
}
