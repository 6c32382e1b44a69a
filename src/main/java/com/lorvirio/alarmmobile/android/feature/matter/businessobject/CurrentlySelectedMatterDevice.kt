/*
 * Holds the name and image URL of the Matter device being added. The same title is used for the
 * screen and the menu, and the exit destination is left null.
 */
package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import kotlinx.parcelize.Parcelize

/**
 * The Matter device being commissioned, as LookupDeviceInfo named and pictured it.
 */
@Parcelize
data class CurrentlySelectedMatterDevice(
    var productName: String,
    var deviceImageUrl: String,
) : CurrentlySelectedDevice {

    override fun getTitleResource(): Int = R.string.matter_add_device

    override fun getMenuTitleResource(): Int = R.string.matter_add_device

    override fun getModelName(): String = productName

    override fun getModelImageUrl(): String = deviceImageUrl

    /**
     * Clears both fields to empty strings, keeping the object reusable.
     */
    override fun resetInstallingDevice() {
        productName = ""
        deviceImageUrl = ""
    }

    override fun getExitDestinationFragment(): String? = null

    /**
     * Replaces productName, so getModelName then returns the user's chosen name.
     */
    override fun setDeviceName(deviceName: String) {
        productName = deviceName
    }
}
