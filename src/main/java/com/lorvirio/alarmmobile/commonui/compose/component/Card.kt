/*
 * Draws a full-width dashboard card surface with 8dp rounded corners, 1dp elevation and the
 * surface background colour. The content is stacked in a column below an optional title, which is
 * bold, in the secondary text colour, and padded 16dp at the sides and 12dp at the top.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * A dashboard card surface with a title line above [content]; an empty [text] shows no title.
 */
@Composable
fun Card(text: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    androidx.compose.material.Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = colorResource(R.color.background_surface),
        elevation = 1.dp
    ) {
        Column {
            // With an empty text no title is emitted at all, so the content starts right at the
            // card's top edge.
            if (text.isNotEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                    color = colorResource(R.color.text_secondary),
                    fontWeight = AlarmFontWeight.bold,
                    style = AlarmTextStyles.body2
                )
            }
            // The card adds no padding around the content, so the content has to inset itself from
            // the card's edges.
            content()
        }
    }
}
