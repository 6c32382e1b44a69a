/*
 * Screen contract: shows the phone's name and the out-of-sync warning with the name it is given.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.ui

import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface DeviceNameView : AlarmView<DeviceNamePresenter> {
    fun setDeviceName(deviceName: String)
    fun showSyncDeviceNamesWarning(deviceName: String)
    fun hideSyncDeviceNamesWarning()
}
