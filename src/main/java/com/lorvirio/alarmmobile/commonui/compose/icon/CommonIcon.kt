/*
 * Renders a drawable resource as a Material Icon at a fixed size, tinted gray_60 unless a tint is
 * passed. Check, ChevronEnd and Issue all draw through it.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.modifier.autoMirror

@Composable
fun CommonIcon(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    tint: Color = colorResource(id = R.color.gray_60),
    contentDescription: String? = null,
    size: Dp = 24.dp,
) {
    // size is chained after the caller's modifier, so a size already set in that modifier takes
    // precedence. A null contentDescription leaves the icon without an accessibility label.
    Icon(
        painter = painterResource(icon),
        contentDescription = contentDescription,
        modifier = modifier
            .size(size)
            .autoMirror(),
        tint = tint
    )
}
