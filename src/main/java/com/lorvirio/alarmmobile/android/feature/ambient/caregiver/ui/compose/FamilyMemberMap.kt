/*
 * Draws a family member's location card inside one Box aligned to the top start. When the state
 * allows it, the card shows AmbientCareRecipientsMap with a pointer modifier that reports drag and
 * release to onMapTouchChanged. Otherwise it shows a gray panel with the profile picture centred
 * and a one-line "no location" tooltip placed from the centre. In both cases LocationBubbleButton
 * is added last, so it is drawn over the top-left corner of the map or panel and forwards taps to
 * onClick.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state.FamilyMemberDetailInfoState
import com.lorvirio.alarmmobile.commonui.R as CommonUIR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun FamilyMemberMap(
    state: FamilyMemberDetailInfoState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onMapTouchChanged: (Boolean) -> Unit = {},
) {
    // Children of a Box are drawn in declaration order, so the bubble button declared after the
    // if/else always sits above whichever content is chosen.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (state.shouldShowTimelineStatusAndMap) {
            AmbientCareRecipientsMap(
                mapModel = state.mapModel,
                moveCameraCallback = { _: Int -> },
                onCameraMoveListener = { _, _ -> },
                modifier = Modifier
                    .fillMaxWidth()
                    .interceptMapGestures(onMapTouchChanged),
            )
        } else {
            // BoxWithConstraints is used so the tooltip offset below can read maxWidth from the
            // panel's measured constraints.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = CommonUIR.color.gray_10))
                    .height(dimensionResource(R.dimen.family_circle_no_location_profile_picture_box_height)),
            ) {
                FamilyMemberProfilePicture(
                    url = state.profilePhotoUrl,
                    showProfileStrokeBorder = false,
                    initials = state.initials,
                    iconRes = state.issuesStatus,
                    modifier = Modifier
                        .size(dimensionResource(CommonUIR.dimen.glyph_size_button_medium))
                        .align(Alignment.Center)
                        .clip(RoundedCornerShape(dimensionResource(id = R.dimen.ambient_tile_margin))),
                )
                // The tooltip is aligned at CenterStart, so its left edge begins at the panel's
                // horizontal middle plus the small margin. Vertically it moves up by half the
                // picture size, then down by the margin. For example, with a 48dp picture and an
                // 8dp margin, y is -24 + 8 = -16dp, so the tooltip sits 16dp above the vertical
                // centre.
                NoLocationTooltip(
                    modifier = Modifier.align(Alignment.CenterStart).offset(
                        x = maxWidth / 2 + dimensionResource(R.dimen.ambient_small_margin),
                        y = (-dimensionResource(CommonUIR.dimen.glyph_size_button_medium)) / 2 + dimensionResource(
                            R.dimen.ambient_small_margin,
                        ),
                    ).widthIn(min = dimensionResource(R.dimen.family_circle_no_location_tooltip_width))
                        .height(dimensionResource(R.dimen.family_circle_no_location_tooltip_height)),
                )
            }
        }
        LocationBubbleButton(
            onClick = onClick,
        )
    }
}

/**
 * Padding comes before shadow and clickable, so the outer margin is neither shadowed nor tappable.
 * The shadow uses the same corner radius as the Row background, so both share one rounded outline.
 */
@Composable
private fun LocationBubbleButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val radius = dimensionResource(R.dimen.family_circle_location_tooltip_corner_radius)
    Box(
        modifier = modifier
            .padding(dimensionResource(R.dimen.ambient_medium_small_margin))
            .shadow(2.dp, shape = RoundedCornerShape(radius))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.background(
                color = colorResource(CommonUIR.color.background_surface),
                shape = RoundedCornerShape(radius),
            ).padding(dimensionResource(R.dimen.ambient_small_margin)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The Text and the Icon each align themselves CenterVertically, which overrides the
            // Row's Top alignment for both.
            Text(
                text = stringResource(id = R.string.noonlight_location_title),
                modifier = Modifier.align(Alignment.CenterVertically),
                style = AlarmTextStyles.body2.copy(fontWeight = FontWeight.Bold),
            )
            Icon(
                modifier = Modifier
                    .padding(start = dimensionResource(R.dimen.ambient_extra_small_margin))
                    .size(dimensionResource(CommonUIR.dimen.glyph_size_extra_extra_small))
                    .align(Alignment.CenterVertically),
                painter = painterResource(GlyphConstants.CHEVRON_RIGHT),
                contentDescription = null,
                tint = colorResource(CommonUIR.color.gray_60),
            )
        }
    }
}

/**
 * The default text is resolved with stringResource during composition, so callers that pass
 * nothing get the localized tooltip string.
 */
@Composable
private fun NoLocationTooltip(
    modifier: Modifier = Modifier,
    text: String = stringResource(id = R.string.family_circle_no_location_tooltip_text),
) {
    val radius = dimensionResource(R.dimen.family_circle_no_location_tooltip_corner_radius)
    // The background and the border use the same RoundedCornerShape, so the gray outline follows
    // the rounded fill.
    Box(
        modifier = modifier
            .background(
                color = colorResource(CommonUIR.color.gray_0),
                shape = RoundedCornerShape(radius),
            ).border(
                width = dimensionResource(R.dimen.corner_radius_small),
                color = colorResource(CommonUIR.color.gray_60),
                shape = RoundedCornerShape(radius),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // With maxLines = 1, longer text is cut off instead of wrapping. The widthIn minimum on
        // the caller's modifier only sets a lower bound on the width.
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = (dimensionResource(R.dimen.ambient_small_margin))),
            maxLines = 1,
            style = AlarmTextStyles.caption1,
        )
    }
}

// Reports true while the pointer moves over the map and false once it is released.
private fun Modifier.interceptMapGestures(onMapTouchChanged: (Boolean) -> Unit): Modifier =
    pointerInput(Unit) {
        // awaitEachGesture runs this block once per gesture and waits for the next one when the
        // block returns.
        awaitEachGesture {
            var event = awaitPointerEvent()
            while (true) {
                // The callback runs once per pointer change, so a move with two fingers reports
                // true twice. Press and other event types fire nothing, so a tap without movement
                // reports only false on release. No change is consumed, so the map still receives
                // every event.
                event.changes.forEach { _ ->
                    when (event.type) {
                        PointerEventType.Move -> onMapTouchChanged(true)
                        PointerEventType.Release -> onMapTouchChanged(false)
                    }
                }
                // The loop ends only when no pointer is still pressed, so lifting one finger of
                // several keeps the gesture going.
                if (event.changes.none { it.pressed }) break
                event = awaitPointerEvent()
            }
        }
    }
