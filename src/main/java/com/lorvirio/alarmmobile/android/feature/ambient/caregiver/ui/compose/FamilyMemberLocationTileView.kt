/*
 * Lays out a location tile as a vertical column with a status header strip on top and a rounded
 * FamilyMemberMap below it. Both children read the same FamilyMemberDetailInfoState, and the
 * callbacks are passed down unchanged, so the tile holds no state of its own. In the header, the
 * state's shouldShowTimelineStatusAndMap flag picks between one activity line and a subtitle with
 * an optional tappable link.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * The timeline and map-touch callbacks go only to FamilyMemberMap, while the phone-settings
 * callback goes only to StatusHeader.
 */
@Composable
fun FamilyMemberLocationTileView(
    state: FamilyMemberDetailInfoState,
    onTimelineClicked: () -> Unit,
    onCheckPhoneSettingsClicked: () -> Unit,
    onMapTouchChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The two padding calls stack: the first sets horizontal margins and no vertical inset, and
    // the second adds 2dp at the bottom only. Children are separated by the small ambient margin.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(R.dimen.ambient_user_info_card_margin),
                vertical = 0.dp
            )
            .padding(bottom = 2.dp),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.ambient_small_margin)),
        horizontalAlignment = Alignment.Start,
    ) {
        StatusHeader(
            state = state,
            modifier = Modifier.fillMaxWidth(),
            onCheckPhoneSettingsClicked = onCheckPhoneSettingsClicked
        )
        // The map is clipped with the same corner radius as the header. The two callbacks are
        // passed by position as the third and fourth arguments, after the named modifier.
        FamilyMemberMap(
            state = state,
            modifier = Modifier.clip(RoundedCornerShape(dimensionResource(R.dimen.ambient_location_tile_corner_rounding))),
            onTimelineClicked,
            onMapTouchChanged
        )
    }
}

/**
 * The phone-settings callback defaults to a no-op, so callers that leave it out still get a link
 * that does nothing when tapped.
 */
@Composable
fun StatusHeader(
    state: FamilyMemberDetailInfoState,
    modifier: Modifier = Modifier,
    onCheckPhoneSettingsClicked: () -> Unit = {}
) {
    // Clipping the outer Box rounds the corners of the FlowRow's surface background drawn inside
    // it.
    Box(
        modifier = modifier.clip(RoundedCornerShape(
            dimensionResource(R.dimen.ambient_location_tile_corner_rounding)))
    ) {
        // The row has a minimum height from the tile-height dimension, so it keeps that height
        // even when no text is shown. Items that don't fit across the width wrap onto the next
        // line.
        FlowRow(
            modifier = Modifier
                .background(color = colorResource(id = CommonR.color.background_surface))
                .heightIn(min = dimensionResource(id = R.dimen.ambient_location_tile_height))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center
        ) {
            // When the flag is set, only the last-activity text is shown. Its weight of 1 makes it
            // take the rest of the row's width.
            if (state.shouldShowTimelineStatusAndMap) {
                Text(
                    text = state.lastActivityDescription,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1.0f)
                        .padding(start = dimensionResource(R.dimen.ambient_small_margin)),
                    color = colorResource(id = CommonR.color.text_primary),
                    style = AlarmTextStyles.body2
                )
            }
            else {
                // Each text is added only if it is non-empty, so when both are empty the row shows
                // only the surface at its minimum height.
                if (state.timelineSubtitleText.isNotEmpty()) {
                    Text(
                        text = state.timelineSubtitleText,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = dimensionResource(R.dimen.ambient_small_margin)),
                        color = colorResource(id = CommonR.color.text_primary),
                        style = AlarmTextStyles.body2
                    )
                }
                // The link is blue, underlined and 12sp. Tapping it calls
                // onCheckPhoneSettingsClicked.
                if (state.timelineSubtitleTextLink.isNotEmpty()) {
                    Text(
                        text = state.timelineSubtitleTextLink,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(
                                start = dimensionResource(R.dimen.ambient_location_marker_stroke_spacing)
                            )
                            .clickable(onClick = onCheckPhoneSettingsClicked),
                        color = colorResource(id = R.color.blue),
                        fontSize = 12.sp,
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                }
            }
        }
    }
}
