package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import com.lorvirio.alarmmobile.android.R
import kotlinx.parcelize.Parcelize

/**
 * Stands for "no device" on an installation page opened without one: it has no model, keeps no
 * name and has no exit destination, so closing only leaves the page.
 */
@Parcelize
class DummySelectedDevice : CurrentlySelectedDevice {

    override fun getTitleResource(): Int = R.string.camera_installations_add_devices_title

    override fun getMenuTitleResource(): Int = R.string.camera_installations_add_devices_title

    override fun getModelName(): String = ""

    override fun getModelImageUrl(): String = ""

    override fun resetInstallingDevice() {}

    override fun getExitDestinationFragment(): String? = null

    override fun setDeviceName(deviceName: String) {}
}
