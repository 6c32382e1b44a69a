/*
 * Models the events a device notifications view model can emit as a sealed hierarchy, so a `when`
 * over them can cover every case. Events without a payload are data objects, while ShowMessage and
 * ShowPauseNotificationDialog carry the data they need.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.state

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.commonui.util.UiText

sealed class DeviceNotificationsMvvmUiEvent {
    data object AttemptRequestNotificationPermissions : DeviceNotificationsMvvmUiEvent()
    data object CheckCanAlarmChannelBypassDnd : DeviceNotificationsMvvmUiEvent()
    data object ClearArguments : DeviceNotificationsMvvmUiEvent()
    data object LaunchDndNotificationChannelSettings : DeviceNotificationsMvvmUiEvent()
    data object LaunchManageNotifications : DeviceNotificationsMvvmUiEvent()
    data object LaunchSystemNotificationSettings : DeviceNotificationsMvvmUiEvent()
    data object ShowDndNotificationDialog : DeviceNotificationsMvvmUiEvent()
    /**
     * Carries the UiText to display.
     */
    data class ShowMessage(
        val uiText: UiText
    ) : DeviceNotificationsMvvmUiEvent()

    /**
     * Carries the NotificationSubscription that the pause dialog is shown for.
     */
    data class ShowPauseNotificationDialog(
        val notification: NotificationSubscription
    ) : DeviceNotificationsMvvmUiEvent()

    data object ShowSystemNotificationsDisabled : DeviceNotificationsMvvmUiEvent()
}
