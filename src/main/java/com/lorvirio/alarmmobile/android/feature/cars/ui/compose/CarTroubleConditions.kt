/*
 * Shows a one-line car trouble summary when a state is present and nothing when it is null. The
 * row holds a warning icon, the summary text and an optional chevron, and a tap anywhere on it
 * passes the state's destination to the caller.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleConditionsState
import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDestination
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.util.getString

@Composable
fun CarTroubleConditions(
    state: CarTroubleConditionsState?,
    modifier: Modifier = Modifier,
    showChevron: Boolean = false,
    onDestinationClick: (CarTroubleDestination) -> Unit = {},
) {
    // A null state emits no layout at all, so callers can pass it through without checking it
    // first.
    state?.let {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    // The row is always clickable, even with the default no-op callback.
                    onDestinationClick(it.destination)
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription hides the icon from screen readers, so the text alone
            // carries the meaning.
            Icon(
                painterResource(CommonUiR.drawable.icn_warning),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(CommonUiR.dimen.glyph_size_extra_extra_small)),
                tint = colorResource(id = R.color.adc_accent_orange)
            )
            // weight(1f) gives the text all leftover width, which pushes the chevron to the end.
            // Its 8dp padding adds to the row's 8dp spacing, so icon and text sit 16dp apart.
            Text(
                text = getString(it.issuesSummary),
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                style = AlarmTextStyles.body,
            )
            // The chevron is drawn only when showChevron is true, which is false by default.
            if (showChevron) {
                Icon(
                    painterResource(CommonUiR.drawable.icn_chevron_right),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(CommonUiR.dimen.glyph_size_extra_extra_small)),
                    tint = colorResource(id = CommonUiR.color.gray_100)
                )
            }
        }
    }
}
