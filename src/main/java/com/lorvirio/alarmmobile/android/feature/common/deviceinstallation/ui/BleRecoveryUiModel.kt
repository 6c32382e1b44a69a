/*
 * Defines fixed sets of installation-step screen content used when a device's connections must be
 * recovered. Each variant gives the base constructor four things: a model for powering on, a model
 * for Bluetooth setup, a grouped set for connecting to the device and a grouped set for joining a
 * network. A screen then reads the model that matches its current phase and outcome. Only the
 * network-connection set is public; the other three stay private to this class.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.BleInstallationStepUiModel
import com.lorvirio.alarmmobile.commonui.R as commonUiR
import com.lorvirio.alarmmobile.core.R as coreR

/**
 * The constructor is private, so only subclasses declared inside this class body can create
 * instances. This keeps the set of recovery variants closed and makes every variant supply all
 * four groups.
 */
sealed class BleRecoveryUiModel private constructor(
    private val powerOnDeviceUiModel: BleInstallationStepUiModel,
    private val bleConnectionSetupUiModel: BleInstallationStepUiModel,
    private val bleDeviceConnectUiStates: BleDeviceConnectRecoveryUiStates,
    val deviceNetworkConnectUiStates: DeviceNetworkConnectRecoveryUiStates,
) {

    /**
     * The single video-device variant fills in only the network-connection states. Its power-on,
     * Bluetooth setup and device-connect models are built with no arguments, so they take whatever
     * defaults BleInstallationStepUiModel declares. The verifying state shows a progress indicator
     * with no icon or buttons. The success state shows a green check with settings and done
     * buttons. The open and closed failure states share icon, color, title and secondary text, but
     * differ in main description and primary button: retry for the open network, re-entering the
     * password for the closed one.
     */
    data object BleVideoRecoveryUiModel : BleRecoveryUiModel(
        powerOnDeviceUiModel = BleInstallationStepUiModel(),
        bleConnectionSetupUiModel = BleInstallationStepUiModel(),
        bleDeviceConnectUiStates = BleDeviceConnectRecoveryUiStates(
            connectingToDevice = BleInstallationStepUiModel(),
            enableNearbyDeviceAccess = BleInstallationStepUiModel(),
            enableBluetooth = BleInstallationStepUiModel(),
            pairingFailed = BleInstallationStepUiModel(),
        ),
        deviceNetworkConnectUiStates = DeviceNetworkConnectRecoveryUiStates(
            verifyingConnection = BleInstallationStepUiModel(
                showProgressIndicator = true,
                title = R.string.camera_installation_ble_device_verifying_connection_title,
                primaryDescription = R.string.camera_installation_ble_device_verifying_connection_main_description,
                secondaryDescription = R.string.camera_installation_ble_device_verifying_connection_secondary_description,
            ),
            connectionSuccess = BleInstallationStepUiModel(
                iconResource = commonUiR.drawable.icn_circle_check,
                iconColor = commonUiR.color.adc_accent_green,
                title = R.string.camera_installation_ble_device_connection_success_title,
                primaryDescription = R.string.camera_installation_device_successfully_reconnected_to_network_primary_description,
                secondaryDescription = R.string.camera_installation_device_successfully_reconnected_to_network_secondary_description,
                primaryButtonText = coreR.string.go_to_settings,
                secondaryButtonText = commonUiR.string.done,
            ),
            connectionFailedOpenNetwork = BleInstallationStepUiModel(
                iconResource = R.drawable.icn_wifi_off,
                iconColor = commonUiR.color.adc_accent_red,
                title = R.string.camera_installation_device_network_connection_failed_title,
                primaryDescription = R.string.camera_installation_device_open_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description,
                primaryButtonText = R.string.camera_installation_retry,
                secondaryButtonText = R.string.camera_installation_device_network_connection_failed_select_another_network_button_text,
            ),
            connectionFailedClosedNetwork = BleInstallationStepUiModel(
                iconResource = R.drawable.icn_wifi_off,
                iconColor = commonUiR.color.adc_accent_red,
                title = R.string.camera_installation_device_network_connection_failed_title,
                primaryDescription = R.string.camera_installation_device_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description,
                primaryButtonText = R.string.camera_installation_device_network_connection_failed_re_enter_password_button_text,
                secondaryButtonText = R.string.camera_installation_device_network_connection_failed_select_another_network_button_text,
            ),
        ),
    )

}
