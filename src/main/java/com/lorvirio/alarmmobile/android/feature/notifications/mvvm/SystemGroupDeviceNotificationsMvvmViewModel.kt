/*
 * Specializes the shared device-notifications view model for a system group rather than a single
 * system. The id and the header and footer state all come from the currently selected system group
 * in multiSystemAccessManager. The companion factory builds the dependency chain: a generic
 * DeviceNotificationsMvvmDependencyProvider wrapped in a group-level provider, of which only the
 * inner provider reaches the base class.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.mvvm

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.client.SystemGroupDeviceNotificationsMvvmClientFactory
import com.lorvirio.alarmmobile.android.feature.notifications.di.DeviceNotificationsMvvmDependencyProvider
import com.lorvirio.alarmmobile.android.feature.notifications.di.SystemGroupDeviceNotificationsMvvmDependencyProvider
import com.lorvirio.alarmmobile.android.feature.notifications.usecase.AreNotificationsEnabledUseCase
import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * View model for managing and displaying device notification preferences of the selected system group.
 */
class SystemGroupDeviceNotificationsMvvmViewModel(
    savedStateHandle: SavedStateHandle,
    dependencyProvider: SystemGroupDeviceNotificationsMvvmDependencyProvider
) : DeviceNotificationsMvvmViewModel(savedStateHandle, dependencyProvider.deviceNotificationsMvvmDependencyProvider) {


    /**
     * Because this is a getter, the selected group id is read again on every access, so id follows
     * the current selection instead of the value at construction time.
     */
    override val id: Int get() {
        return multiSystemAccessManager.selectedSystemGroupId
    }

    /**
     * The description text is a resource format filled with the selected group's name, looked up
     * by the same selected group id that id returns.
     */
    override fun setupManageHeader() {
        setState {
            it.copy(
                deviceNotificationSettingsDescription = UiText.ResourceFormat(
                    R.string.device_notification_settings_description_for_group,
                    multiSystemAccessManager.getGroupName(multiSystemAccessManager.selectedSystemGroupId)
                )
            )
        }
    }

    /**
     * The footer shows the group-level manage button: its icon and the group's text, no chevron.
     * The screen has no manage header, so there is none to hide.
     */
    override fun setupManageFooter() {
        setState {
            it.copy(
                manageNotificationsStartIconVisible = true,
                manageNotificationsActionDescription = UiText.Resource(R.string.view_and_manage_notifications_for_group),
                manageNotificationsChevronVisible = false,
                manageNotificationsVisible = true
            )
        }
    }

    companion object {
        /**
         * Each ViewModel created through this factory gets a SavedStateHandle from the creation
         * extras and a fresh set of dependencies built inside the initializer.
         */
        fun factory(context: Context): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val savedStateHandle = createSavedStateHandle()
                // The notification manager only feeds AreNotificationsEnabledUseCase, which gives
                // the view model access to the system's notification-enabled state.
                val notificationManager = NotificationManagerCompat.from(context)

                // The group provider is unwrapped in the constructor, so the base class only ever
                // sees the inner DeviceNotificationsMvvmDependencyProvider with the group client
                // factory.
                SystemGroupDeviceNotificationsMvvmViewModel(
                    savedStateHandle,
                    SystemGroupDeviceNotificationsMvvmDependencyProvider(
                        deviceNotificationsMvvmDependencyProvider =
                            DeviceNotificationsMvvmDependencyProvider(
                                clientFactory = SystemGroupDeviceNotificationsMvvmClientFactory(),
                                areNotificationsEnabledUseCase = AreNotificationsEnabledUseCase(notificationManager)
                            )
                    )
                )
            }
        }
    }
}
