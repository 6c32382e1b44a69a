/*
 * Shows the check-in result as a shared InlineAlert whose appearance and disappearance are
 * animated by the model's showResult flag, with title, subtitle, icon and tint taken from the
 * model.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import com.lorvirio.alarmmobile.commonui.compose.component.InlineAlert
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInInlineAlertModel

@Composable
fun SBOpInlineAlert(
    state: CheckInInlineAlertModel,
    onAcknowledge: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes to the alert inside, not to the animated container.
    AnimatedVisibility(visible = state.showResult) {
        InlineAlert.Default(
            modifier = modifier,
            title = state.title?.getString(),
            subtitle = state.description?.getString(),
            icon = state.icon,
            iconTint = colorResource(state.iconColor),
            onAcknowledge = onAcknowledge,
        )
    }
}
