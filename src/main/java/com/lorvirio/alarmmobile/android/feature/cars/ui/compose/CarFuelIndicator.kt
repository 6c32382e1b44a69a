/*
 * Draws a one-line fuel row in Compose: an icon, a label and the level text. The fuel percent
 * becomes a count of filled parts once, through CarFuel.getFilledParts. That same count drives
 * both the spoken description and the visible text, so the two always agree. The row's whole
 * semantics are replaced by that single description.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.CarFuel
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * The car's fuel level ([fuelLevel] percent) in eighths of a tank; an empty tank is shown in red.
 * Emits nothing when the car does not report its fuel level.
 */
@Composable
internal fun CarFuelIndicator(
    fuelLevel: Int,
    supportsFuelLevel: Boolean,
    modifier: Modifier = Modifier
) {
    // Returning before anything is emitted leaves no Row at all, so no empty node or spacing
    // appears for cars without fuel data.
    if (!supportsFuelLevel) {
        return
    }
    val context = LocalContext.current
    // The part count is computed once and reused: parts == 0 also selects the red colour of the
    // level text below.
    val parts = CarFuel.getFilledParts(fuelLevel)
    val description = CarFuel.getFuelLevelContentDescription(context, parts)
    // clearAndSetSemantics drops the children's own semantics, so a screen reader announces only
    // the description, not the label and level text separately.
    Row(
        modifier = modifier.clearAndSetSemantics { contentDescription = description },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has a null content description because the row's description already covers it.
        Image(
            painter = painterResource(id = R.drawable.icn_car_fuel),
            null,
            Modifier.size(dimensionResource(id = R.dimen.car_icon_size))
        )
        Text(
            text = stringResource(id = R.string.car_detail_fuel_level),
            Modifier.padding(horizontal = dimensionResource(id = CommonR.dimen.simple_dimen_4)),
            color = colorResource(id = CommonR.color.text_primary),
            style = AlarmTextStyles.body
        )
        // The colour test uses the part count, not the raw percent, so any percent that CarFuel
        // maps to zero parts is shown in red.
        Text(
            text = CarFuel.getFuelLevelText(context, parts),
            color = colorResource(id = if (parts == 0) R.color.fuel_level_very_low else R.color.car_subtitle_gray),
            style = AlarmTextStyles.body2
        )
    }
}
