package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * The font weights of the app's type scale.
 */
object AlarmFontWeight {
    val regular = FontWeight.Normal
    val medium = FontWeight.Medium
    val semiBold = FontWeight.SemiBold
    val bold = FontWeight.Bold
}
