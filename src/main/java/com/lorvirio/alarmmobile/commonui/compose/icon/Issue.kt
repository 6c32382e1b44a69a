/*
 * Shows the issue drawable through CommonIcon, tinted gray_60 unless a color is passed, at 24dp
 * with no content description.
 */
package com.lorvirio.alarmmobile.commonui.compose.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.commonui.R

@Composable
fun Issue(modifier: Modifier = Modifier, color: Color = colorResource(id = R.color.gray_60)) {
    CommonIcon(R.drawable.icn_issue, modifier, color)
}
