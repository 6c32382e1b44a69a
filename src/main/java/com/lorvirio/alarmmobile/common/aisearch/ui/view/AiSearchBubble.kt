/*
 * Draws the AI search bubble as one rounded, clickable row. The row holds the icon, then the
 * active query or the sample text when there is none, and a clear mark only while a query is set.
 */
package com.lorvirio.alarmmobile.common.aisearch.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.common.aisearch.R

/**
 * The small AI search bubble over a list: the query whose results are shown (with a clear
 * button), or else the sample text. A tap opens the dialog.
 */
@Composable
fun AiSearchBubble(
    sampleTexts: String,
    onBubbleClick: () -> Unit,
    onClear: () -> Unit,
    query: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(colorResource(R.color.background_surface), RoundedCornerShape(28.dp))
            .clickable(onClick = onBubbleClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AiSearchIcon()
        // weight with fill = false lets a long query shrink to leave room for the clear mark,
        // without stretching a short one to fill the row.
        Text(text = query ?: sampleTexts, modifier = Modifier.weight(1f, fill = false))
        if (query != null) {
            // The mark has its own clickable, which takes the tap, so tapping it calls onClear
            // instead of opening the dialog through the row.
            Text(text = "✕", modifier = Modifier.clickable(onClick = onClear).padding(4.dp))
        }
    }
}
