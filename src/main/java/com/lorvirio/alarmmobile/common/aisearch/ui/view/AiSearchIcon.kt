package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * The AI search mark (placeholder art: a dot in the brand colour).
 */
@Composable
fun AiSearchIcon(modifier: Modifier = Modifier) {
    Box(modifier.size(24.dp).background(AlarmTheme.brandingColor.accent, CircleShape))
}
