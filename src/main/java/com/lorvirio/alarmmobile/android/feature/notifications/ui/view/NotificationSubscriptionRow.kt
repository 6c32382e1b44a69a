package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lorvirio.alarmmobile.commonui.compose.component.ListItem

/**
 * A row for enabling/disabling a notification subscription.
 */
@Composable
fun NotificationSubscriptionRow(
    name: String,
    checked: Boolean,
    enabled: Boolean,
    onToggleChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null
) {
    // A divider is always shown; enabled controls whether the toggle accepts input.
    ListItem.Toggle(
        title = name,
        checked = checked,
        onCheckedChange = onToggleChanged,
        modifier = modifier,
        subtitle = subtitle,
        showDivider = true,
        enabled = enabled
    )
}
