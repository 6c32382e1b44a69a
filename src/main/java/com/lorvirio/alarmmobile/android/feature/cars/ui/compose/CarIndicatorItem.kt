/*
 * Draws one row of a car indicator: a tinted icon, a bold title and a secondary-colored value,
 * placed side by side and centered vertically. Both texts stay on one line and end in an ellipsis
 * when they are too long.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles

@Composable
fun CarIndicatorItem(@DrawableRes iconId: Int, title: String, value: String, modifier: Modifier = Modifier) {
  // The minimum height matches the icon size, so the row is never shorter than its icon. The
  // caller's modifier is applied first, and padding and semantics are added after it.
  Row(
    modifier = modifier
      .padding(vertical = dimensionResource(R.dimen.margin_small))
      .heightIn(min = dimensionResource(R.dimen.glyph_size_extra_extra_small))
      // Hides the row's contents from accessibility services
      .clearAndSetSemantics { },
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    // A null content description marks the icon as decorative; the row's semantics are cleared
    // anyway.
    Icon(
      painter = painterResource(iconId),
      contentDescription = null,
      modifier = Modifier.size(dimensionResource(R.dimen.glyph_size_extra_extra_small)),
      tint = colorResource(R.color.card_text_color),
    )

    // With weight(1f, fill = false) the title is measured after the unweighted value and only gets
    // the width left over. A long title therefore shrinks and is ellipsized first, while a short
    // title keeps its natural width instead of stretching. For example, in a 300-pixel row where
    // the icon and value take 120, the title may use at most 180.
    Text(
      text = title,
      modifier = Modifier
        .padding(start = dimensionResource(R.dimen.margin_small))
        .weight(1f, fill = false),
      fontWeight = FontWeight.Bold,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = AlarmTextStyles.body2,
    )

    // The value is unweighted, so it gets its width before the title does. It is ellipsized only
    // when it alone is wider than the space left after the icon.
    Text(
      text = value,
      modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_micro)),
      color = colorResource(R.color.text_secondary),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = AlarmTextStyles.body2,
    )
  }
}
