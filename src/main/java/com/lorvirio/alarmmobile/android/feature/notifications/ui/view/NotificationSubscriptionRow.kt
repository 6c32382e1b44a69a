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
    // The loading state is never shown and a divider always is; enabled controls whether the
    // toggle accepts input.
    ListItem.Toggle(
        headline = name,
        checked = checked,
        onCheckedChange = onToggleChanged,
        modifier = modifier,
        subtitle = subtitle,
        showDivider = true,
        isLoading = false,
        enabled = enabled
    )
}
