package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

/**
 * What every page of a guided installation offers its presenter: the toolbar items (the close
 * button) shown or hidden, and leaving the installation.
 */
interface BaseInstallationViewV2 {
    fun showToolbarItems()

    fun hideToolbarItems()

    /**
     * Leaves the installation, back to the device's exit destination.
     *
     * @param reason why it was closed, for the log; null when the user closed it
     */
    fun onCloseButtonClicked(reason: String?)
}
