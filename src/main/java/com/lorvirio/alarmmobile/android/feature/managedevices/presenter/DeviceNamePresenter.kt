package com.lorvirio.alarmmobile.android.feature.managedevices.presenter

import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface DeviceNamePresenter : AlarmPresenter<DeviceNameView, DeviceNameClient> {
    /** Sends [deviceName] when it differs from the name the server has. */
    fun saveDeviceNameIfChanged(deviceName: String)
}
