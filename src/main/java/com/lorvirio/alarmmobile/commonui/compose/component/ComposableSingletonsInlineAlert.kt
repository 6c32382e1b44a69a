package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lorvirio.alarmmobile.commonui.R

/** Provides Compose previews of [InlineAlert]. */
internal object ComposableSingletonsInlineAlert {
  /** Empty actionable content used as a default. */
  internal var lambda1778884154: @Composable ColumnScope.() -> Unit = {}

  /** Preview of available [InlineAlert] components. */
  @Suppress("MagicNumber")
  internal var lambda1259170294: @Composable () -> Unit =
    @Composable {
      Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
      ) {
        // Every alert below shares this icon; pointerPosition is used only by the first
        // Actionable, while the others pass a position inline so several PointerPosition values
        // appear.
        val drawableRes = R.drawable.icn_warning
        val pointerPosition = PointerPosition.BottomLeading

        InlineAlert.Default(
          iconResId = drawableRes,
          title = "Alert Title",
          body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
          position = PointerPosition.BottomCenter
        )
        InlineAlert.Actionable(
          iconResId = drawableRes,
          title = "Alert Title",
          body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
          position = pointerPosition,
          buttonLabel = "ACTIONABLE BUTTON",
          onClick = {}
        )
        // Supplies actionableContent instead of buttonLabel and onClick, placing two buttons in
        // the alert's ColumnScope.
        InlineAlert.Actionable(
          iconResId = drawableRes,
          title = "Alert Title",
          body = "This is the Alert Body Text. Lorem ipsum dolor sit amet.",
          position = PointerPosition.TopLeading,
          actionableContent = {
            Button.Branded("PRIMARY BUTTON", onClick = {}, fillMaxWidth = false)
            Button.Default("SECONDARY BUTTON", onClick = {}, fillMaxWidth = false)
          }
        )
        // Omits the title to preview a body-only alert with long text.
        InlineAlert.Default(
          iconResId = drawableRes,
          body =
            "Your current privacy zone intersects with one of your analytics rules. This may cause your rule to miss some activity.",
          position = PointerPosition.TopTrailing
        )
        // Passes neither body nor position, previewing a title with a grouped icon.
        InlineAlert.Default(
          iconResId = drawableRes,
          title = "Alert Title",
          groupedIconResId = R.drawable.icn_chevron_right
        )
        InlineAlert.Dismissable(iconResId = drawableRes, title = "Alert Title", onDismiss = {})
      }
    }
}
