package com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment

import androidx.fragment.app.viewModels
import com.lorvirio.alarmmobile.android.feature.notifications.mvvm.DeviceNotificationsMvvmViewModel
import com.lorvirio.alarmmobile.android.feature.notifications.mvvm.SystemGroupDeviceNotificationsMvvmViewModel

/**
 * The notification settings of the selected system group: the same screen, driven by the group's
 * view model.
 */
class SystemGroupDeviceNotificationsMvvmFragment : DeviceNotificationsMvvmFragment() {

    override val viewModel: DeviceNotificationsMvvmViewModel by viewModels<SystemGroupDeviceNotificationsMvvmViewModel> {
        SystemGroupDeviceNotificationsMvvmViewModel.factory(requireContext().applicationContext)
    }
}
