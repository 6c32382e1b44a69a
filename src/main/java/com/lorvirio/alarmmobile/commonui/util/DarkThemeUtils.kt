/*
 * Tests the night bits of the configuration's uiMode; the mask drops the other mode bits, so only
 * UI_MODE_NIGHT_YES counts, and an undefined night mode reads as not dark.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

object DarkThemeUtils {
    /**
     * True when the night (dark) configuration is in use.
     */
    @JvmStatic
    fun isDarkThemeActive(resources: Resources): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun isDarkThemeActive(context: Context): Boolean = isDarkThemeActive(context.resources)
}
