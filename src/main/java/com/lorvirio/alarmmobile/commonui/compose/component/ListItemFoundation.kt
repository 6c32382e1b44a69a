/*
 * Draws one list row as a column: a padded row holding the caller's start slot, a text column and
 * the caller's end slot, then an optional ListItem.Divider underneath. The background covers both
 * the row and the divider, while the disabled fade touches only the row. Each text line takes its
 * colour and weight as parameters, with theme colour resources as defaults.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmFontWeight
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

/**
 * The layout every [ListItem] shares: start content, the title with optional subtitle and caption
 * lines, end content, and an optional divider below. A disabled item is drawn faded.
 */
@Composable
internal fun ListItemFoundation(
    title: String,
    startContent: @Composable RowScope.() -> Unit,
    endContent: @Composable RowScope.() -> Unit,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    titleColor: Color = colorResource(id = R.color.text_primary),
    titleWeight: FontWeight = AlarmFontWeight.medium,
    subtitle: String? = null,
    subtitleColor: Color = colorResource(id = R.color.text_secondary),
    subtitleWeight: FontWeight = AlarmFontWeight.regular,
    caption: String? = null,
    captionColor: Color = colorResource(id = R.color.text_primary),
    captionWeight: FontWeight = AlarmFontWeight.regular,
    showDivider: Boolean = true,
    dividerInset: Boolean = true,
    enabled: Boolean = true
) {
    Column(modifier = modifier.fillMaxWidth().background(backgroundColor)) {
        // The row is at least 56dp tall and grows when subtitle and caption add lines; when
        // enabled is false, alpha 0.5 fades the start, text and end content alike, but leaves the
        // background and divider at full strength.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .alpha(if (enabled) 1f else 0.5f),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            startContent()
            // Weight 1 gives the text column whatever width the start and end slots leave, so it
            // is measured after them and a long title does not push the end content out.
            Column(modifier = Modifier.weight(1f)) {
                // The explicit fontWeight overrides the weight inside the body style.
                Text(text = title, color = titleColor, fontWeight = titleWeight, style = AlarmTextStyles.body)
                // A null subtitle or caption adds no line to the text column.
                subtitle?.let {
                    Text(text = it, color = subtitleColor, fontWeight = subtitleWeight, style = AlarmTextStyles.body2)
                }
                caption?.let {
                    Text(text = it, color = captionColor, fontWeight = captionWeight, style = AlarmTextStyles.caption1)
                }
            }
            endContent()
        }
        if (showDivider) ListItem.Divider(inset = dividerInset)
    }
}
