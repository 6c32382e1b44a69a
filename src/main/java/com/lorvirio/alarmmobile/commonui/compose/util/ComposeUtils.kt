package com.lorvirio.alarmmobile.commonui.compose.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 * True on a phone-sized screen held in landscape, where vertical space is short.
 */
@Composable
fun isLandscapePhone(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && configuration.smallestScreenWidthDp < 600
}
