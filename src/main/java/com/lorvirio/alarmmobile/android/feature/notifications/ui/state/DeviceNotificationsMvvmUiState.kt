/*
 * Describes everything the device notifications screen renders as one immutable value. It holds
 * loaded data, such as the refresh and push flags, the subscription items, an optional error,
 * permissions and do-not-disturb status, followed by display flags and texts. Being a data class,
 * it changes through copy, and the items are a kotlinx ImmutableList, so a held state cannot be
 * altered in place.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.state

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.commonui.util.UiText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The defaults give the first-load state: progress shown, pull-to-refresh off, no error, no items
 * and do-not-disturb DISABLED.
 */
data class DeviceNotificationsMvvmUiState(
    val isRefreshing: Boolean = false,
    val isPushEnabled: Boolean = false,
    val notificationItems: ImmutableList<NotificationSubscriptionAdapterItem> = emptyList<NotificationSubscriptionAdapterItem>().toImmutableList(),
    val errorState: DeviceNotificationErrorState? = null,
    val canViewDeviceNotificationSettings: Boolean = false,
    val hasViewEditNotificationPermissions: Boolean = false,
    val doNotDisturbStatus: DoNotDisturbStatus = DoNotDisturbStatus.DISABLED,

    val showProgress: Boolean = true,
    val isPushInteractable: Boolean = true,
    val soundSettingsEnabled: Boolean = true,
    val pullToRefreshEnabled: Boolean = false,
    val manageNotificationsVisible: Boolean = true,
    val manageNotificationsActionDescription: UiText = UiText.Resource(R.string.manage_notifications),
    val manageNotificationsChevronVisible: Boolean = true,
    val manageNotificationsStartIconVisible: Boolean = false,
    val deviceNotificationSettingsDescription: UiText = UiText.Resource(R.string.device_notification_settings_description),
    val manageNotificationsInteractable: Boolean = true,
    val allAwareNotificationsHidden: Boolean = true,
)
