package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

/**
 * What the device being installed answers to the Wi-Fi network it was sent.
 */
sealed class WifiProvisionEvent {
    /** The device could not join the network with the credentials it was sent. */
    data object OnIncorrectWifiCredentialsSentToDevice : WifiProvisionEvent()

    /** The device took the credentials and is still joining the network. */
    data object OnDeviceWifiConnectionInProgress : WifiProvisionEvent()

    /** The device joined the network. */
    data object OnWifiCredentialsSentToDeviceSuccessfully : WifiProvisionEvent()
}
