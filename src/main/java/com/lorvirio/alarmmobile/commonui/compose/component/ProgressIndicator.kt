/*
 * Shows Material's indeterminate circular spinner, coloured from the branding composition local.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

object ProgressIndicator {
    /**
     * An indeterminate spinner in the branding accent colour.
     */
    @Composable
    fun Circular(modifier: Modifier = Modifier) {
        // Outside AlarmTheme the accent is the local's Color.Unspecified default.
        CircularProgressIndicator(modifier = modifier, color = AlarmTheme.brandingColor.accent)
    }
}
