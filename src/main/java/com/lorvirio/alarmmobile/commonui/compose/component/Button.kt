/*
 * Two composables with the same parameters wrap Material buttons in the app's look. Branded is a
 * filled button with the branding action colour behind white content. Default is an outlined
 * button with content in the primary text colour. Both show their text in the body style and
 * stretch to full width unless fillMaxWidth is false.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTextStyles
import com.lorvirio.alarmmobile.commonui.compose.theme.AlarmTheme

/**
 * The app's buttons: Branded is filled with the branding action colour, Default is outlined.
 */
object Button {
    @Composable
    fun Branded(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        fillMaxWidth: Boolean = true
    ) {
        // The Material button is named in full because, inside this object, the plain name refers
        // to the object itself.
        androidx.compose.material.Button(
            onClick = onClick,
            modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = AlarmTheme.brandingColor.action, contentColor = Color.White)
        ) {
            Text(text = text, style = AlarmTextStyles.body)
        }
    }

    /**
     * It takes the same parameters as Branded, so a call can switch between the filled and the
     * outlined style by changing only the function name.
     */
    @Composable
    fun Default(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        fillMaxWidth: Boolean = true
    ) {
        // Only the content colour is overridden here; the outline, the background and the disabled
        // colours keep Material's outlined defaults.
        OutlinedButton(
            onClick = onClick,
            modifier = if (fillMaxWidth) modifier.fillMaxWidth() else modifier,
            enabled = enabled,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.text_primary))
        ) {
            Text(text = text, style = AlarmTextStyles.body)
        }
    }
}
