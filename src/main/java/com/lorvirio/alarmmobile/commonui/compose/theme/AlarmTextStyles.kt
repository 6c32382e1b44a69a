/*
 * Fixed text styles in sp, from 24sp titles down to 11sp captions, each with a line height of
 * roughly 1.25 to 1.43 times its size.
 */
package com.lorvirio.alarmmobile.commonui.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/**
 * The app's type scale, largest first.
 */
object AlarmTextStyles {
    /**
     * Only title1 defaults to bold; callers such as ListItemFoundation pass fontWeight to Text,
     * which overrides the style's weight.
     */
    val title1 = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = AlarmFontWeight.bold)
    val body = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = AlarmFontWeight.regular)
    val callout = TextStyle(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = AlarmFontWeight.regular)
    val body2 = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = AlarmFontWeight.regular)
    val caption1 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = AlarmFontWeight.regular)
    val caption2 = TextStyle(fontSize = 11.sp, lineHeight = 14.sp, fontWeight = AlarmFontWeight.regular)
}
