/*
 * Shows the right-pointing chevron through CommonIcon, with its default gray tint, 24dp size and
 * autoMirror modifier.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lorvirio.alarmmobile.commonui.R

@Composable
fun ChevronEnd(modifier: Modifier = Modifier) {
    CommonIcon(R.drawable.icn_chevron_right, modifier)
}
