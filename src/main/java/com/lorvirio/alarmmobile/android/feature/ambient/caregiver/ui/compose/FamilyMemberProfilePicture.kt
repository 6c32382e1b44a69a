/*
 * Draws a round avatar in a Box. One circle modifier is shared by the initials fallback and the
 * remote photo, so both get the same fill, clip, background and optional border. The status icon
 * is then laid over the bottom-end corner. The caller's modifier sizes the Box, and the circle
 * fills it.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R as CommonUIR
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.imageloader.RemoteImage

/**
 * A family member's round picture: their photo at [url], or their [initials] when they have none,
 * with [iconRes] (their issues status) at its corner.
 */
@Composable
fun FamilyMemberProfilePicture(
    url: String?,
    showProfileStrokeBorder: Boolean,
    initials: String,
    @DrawableRes iconRes: Int?,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // Clip comes before the background so the gray_60 fill stays round. When the border is
        // asked for, it is a 2 dp gray_0 ring on the same CircleShape.
        val circle = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(colorResource(CommonUIR.color.gray_60))
            .then(if (showProfileStrokeBorder) Modifier.border(2.dp, colorResource(CommonUIR.color.gray_0), CircleShape) else Modifier)
        // Both null and an empty url fall back to the initials. For example, url "" shows the
        // initials, not an image. In the else branch url is smart-cast to non-null.
        if (url.isNullOrEmpty()) {
            Box(modifier = circle, contentAlignment = Alignment.Center) {
                Text(text = initials, color = colorResource(CommonUIR.color.gray_0), style = AlarmTextStyles.body2)
            }
        } else {
            // The initials also serve as the photo's content description.
            RemoteImage(url = url, contentDescription = initials, modifier = circle)
        }
        // A null iconRes draws no badge. The icon is drawn after the circle so it sits on top.
        // With no content description, accessibility services give it no label.
        iconRes?.let {
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(dimensionResource(CommonUIR.dimen.glyph_size_extra_extra_small)),
            )
        }
    }
}
