/*
 * Works out which single setting the user still has to turn on so the badge can reach the readers.
 * It uses the transport type stored in settings and asks the injected detectors in a fixed order.
 * It returns null when nothing is missing.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.CredentialsActionType
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialTransportTypeEnum
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector

/**
 * What the user must turn on before the badge works, for the way it reaches the readers.
 */
class CredentialsStateManager(
    private val settingsRepository: CredentialsSettingsRepository,
    private val nfcStateDetector: AndroidNfcStateDetector,
    private val btStateDetector: AndroidBtStateDetector,
    private val locationStateDetector: AndroidLocationStateDetector,
    private val btPermissionStateDetector: AndroidBtPermissionStateDetector
) {

    /**
     * Null when nothing is missing.
     */
    fun getRequiredAction(): CredentialsActionType? = when (settingsRepository.transportType) {
        // Only NFC being switched off asks for an action. NFC_NOT_SUPPORTED and NFC_AVAILABLE both
        // give null.
        CredentialTransportTypeEnum.NFC ->
            if (nfcStateDetector.getNfcState() == NfcState.NFC_NOT_ENABLED) CredentialsActionType.ENABLE_NFC else null
        CredentialTransportTypeEnum.BLUETOOTH -> when {
            // Only the first missing item is reported. For example, with the permission missing
            // and Bluetooth off, the result is GRANT_BLUETOOTH_PERMISSION; ENABLE_BLUETOOTH is
            // reported by a later call once permission is granted.
            !btPermissionStateDetector.hasBluetoothPermissions() -> CredentialsActionType.GRANT_BLUETOOTH_PERMISSION
            !btStateDetector.isBluetoothEnabled() -> CredentialsActionType.ENABLE_BLUETOOTH
            // Bluetooth transport also needs location on, and it is checked only after permission
            // and Bluetooth both pass.
            !locationStateDetector.isLocationEnabled() -> CredentialsActionType.ENABLE_LOCATION
            else -> null
        }
    }
}
