package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.content.Context
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.R
import kotlinx.parcelize.Parcelize

/**
 * The pages of the BLE connection setup screen.
 */
sealed class BleDeviceConnectionSetupPageUiState : Parcelable {

    @Parcelize
    data object ReadyForScanning : BleDeviceConnectionSetupPageUiState()

    @Parcelize
    data object BleDevicePairingFailed : BleDeviceConnectionSetupPageUiState()

    /** No BLE device was found: the installation goes on in AP mode. */
    @Parcelize
    data object ApModeInstallationFlow : BleDeviceConnectionSetupPageUiState()

    companion object {
        fun blePermissionErrorDetailsProvider(context: Context): BleDeviceConnectionSetupPageUiState =
            BleRequirementActionUiState.BlePermissionNotGranted(
                title = context.getString(R.string.camera_installation_scan_ble_permission_denied_title),
                description = context.getString(R.string.camera_installation_scan_ble_permission_denied_description),
                image = R.drawable.ble_enable_bluetooth_image
            )

        /**
         * A missing permission decides the page first, then Bluetooth being off. Once both are
         * met, a requirement page gives way to scanning; any other page stays.
         */
        fun getUiState(
            context: Context,
            didNotDetectBleBonded: Boolean,
            isBleGranted: Boolean,
            isBleEnabled: Boolean,
            currentUiState: BleDeviceConnectionSetupPageUiState
        ): BleDeviceConnectionSetupPageUiState = when {
            !isBleGranted -> blePermissionErrorDetailsProvider(context)
            !isBleEnabled -> BleRequirementActionUiState.BluetoothNotEnabled
            didNotDetectBleBonded -> BleDevicePairingFailed
            currentUiState is BleRequirementActionUiState -> ReadyForScanning
            else -> currentUiState
        }
    }
}

/**
 * Pages that ask the user to meet a requirement of Bluetooth first.
 */
sealed class BleRequirementActionUiState : BleDeviceConnectionSetupPageUiState() {

    @Parcelize
    data object BluetoothNotEnabled : BleRequirementActionUiState()

    @Parcelize
    data class BlePermissionNotGranted(
        val title: String,
        val description: String,
        @DrawableRes val image: Int
    ) : BleRequirementActionUiState()
}
