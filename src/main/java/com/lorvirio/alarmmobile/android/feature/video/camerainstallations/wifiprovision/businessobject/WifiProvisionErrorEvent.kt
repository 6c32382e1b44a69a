package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject

import android.os.Bundle

/**
 * A failure of the link to the device being installed.
 */
sealed class WifiProvisionErrorEvent {
    /**
     * The connection to the device ended. [destinationScreen] names the installation page to go
     * back to, which gets [extraInformation] as its result; with no page, the user is told that
     * the connection could not be verified.
     */
    data class ConnectionInterrupted(
        val destinationScreen: String?,
        val extraInformation: Bundle?
    ) : WifiProvisionErrorEvent()
}
