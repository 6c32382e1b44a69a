package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.model

import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.view.NoonlightCardView
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.util.ViewState

/**
 * Data class contains necessary parameters to show correct card state
 *
 * @property view card view to update
 * @property currentViewState current [ViewState] to decide how to update view
 * @property hasLocationAccess true if application has location permission
 * @property hasNotificationSettingEnabled true if notifications are enabled in the device settings
 * @property arePushNotificationsRequired true if push notifications are required
 * @property hasActivityAccess true if application has activity permission
 */

data class PermissionErrorViewParams(
    val view: NoonlightCardView,
    val currentViewState: ViewState,
    val hasLocationAccess: Boolean,
    val hasNotificationSettingEnabled: Boolean,
    val arePushNotificationsRequired: Boolean,
    val hasActivityAccess: Boolean
)
