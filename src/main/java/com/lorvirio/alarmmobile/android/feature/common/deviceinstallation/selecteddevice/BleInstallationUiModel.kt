/*
 * Describes, per device family, the image and text shown at each step of a Bluetooth LE device
 * installation, from plugging the device in through scanning, connecting and joining a network.
 * The sealed class only holds six step groups, and each of its two data object variants fills them
 * with fixed drawable and string resource IDs. There is no mutable state, so each variant is a
 * singleton that screens can read from at any time. Screens pick a variant and read the step
 * model, or the model inside a grouped UI state, for the step they are showing. Steps with no
 * image, such as the multiple-devices-found step, leave imageResource to the step model's default,
 * and steps with one line of text leave secondaryDescription unset the same way.
 */
package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice

import com.lorvirio.alarmmobile.android.R

/**
 * Class to describe the UI elements to display for the steps of an installation using BLE.
 */
sealed class BleInstallationUiModel(
    val plugInDeviceUiModel: BleInstallationStepUiModel,
    val verifyStatusLedUiModel: BleInstallationStepUiModel,
    val bleDeviceConnectionSetupUiStates: BleDeviceConnectionSetupUiStates,
    val scanBleDeviceUiStates: ScanBleDeviceUiStates,
    val connectingToDeviceUiModel: BleInstallationStepUiModel,
    val deviceNetworkConnectUiStates: DeviceNetworkConnectUiStates
) {

    /**
     * Chime variant: most steps use chime-specific drawables and strings, but it shares the wall
     * outlet image, the plug-in LED instruction, the LED verification text, the scan-loading
     * secondary text and the network-failure secondary text with the video variant. The
     * connecting-to-device step reuses the scan-loading image and main text, so the two screens
     * differ only in their secondary line. Both network failure models also share an image and
     * secondary text, and differ only in the main text, which tells a secured network apart from
     * an open one. A new step added to the base class needs a value here and in the video variant.
     */
    data object BleInstallationChimeUiModel : BleInstallationUiModel(
        plugInDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.wall_outlet,
            primaryDescription = R.string.camera_installation_plugin_device_description_chime,
            secondaryDescription = R.string.camera_installation_plugin_led_instruction_description
        ),
        verifyStatusLedUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.chime_led_status,
            primaryDescription = R.string.camera_installation_verify_status_led_description
        ),
        bleDeviceConnectionSetupUiStates = BleDeviceConnectionSetupUiStates(
            getCloseToDeviceUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_get_close_to_device_chime,
                primaryDescription = R.string.camera_installation_scan_get_close_to_device_description_chime
            ),
            pairingFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_chime_pairing_failed_image,
                primaryDescription = R.string.camera_installation_ble_device_pairing_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_ble_device_pairing_failed_secondary_description_chime
            )
        ),
        scanBleDeviceUiStates = ScanBleDeviceUiStates(
            loadingUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_device_connection_loading_chime,
                primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description_chime,
                secondaryDescription = R.string.camera_installation_scan_ble_device_loading_secondary_description
            ),
            multipleBleDevicesFoundUiModel = BleInstallationStepUiModel(
                primaryDescription = R.string.camera_installation_multiple_ble_device_scanned_page_main_description_chime
            )
        ),
        connectingToDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.ble_device_connection_loading_chime,
            primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description_chime,
            secondaryDescription = R.string.camera_installation_ble_device_connecting_loading_secondary_description
        ),
        deviceNetworkConnectUiStates = DeviceNetworkConnectUiStates(
            connectingToNetworkUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connecting,
                primaryDescription = R.string.camera_installation_device_network_connecting_description_chime
            ),
            securedNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_network_connection_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            ),
            openNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.chime_device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_open_network_connection_failed_main_description_chime,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            )
        )
    )

    /**
     * Video camera variant: it has the same structure as the chime variant but uses the general,
     * non-chime resources, a camera-specific pairing-failure image and the video camera LED status
     * image. As in the chime variant, the connecting-to-device step repeats the scan-loading image
     * and main text with a different secondary line. The secured and open network failure models
     * share their image and secondary text and differ only in the main description. Any resource
     * changed here leaves the chime variant untouched, except for the strings that both variants
     * share.
     */
    data object BleInstallationVideoUiModel : BleInstallationUiModel(
        plugInDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.wall_outlet,
            primaryDescription = R.string.camera_installation_plugin_device_description,
            secondaryDescription = R.string.camera_installation_plugin_led_instruction_description
        ),
        verifyStatusLedUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.video_camera_led_status,
            primaryDescription = R.string.camera_installation_verify_status_led_description
        ),
        bleDeviceConnectionSetupUiStates = BleDeviceConnectionSetupUiStates(
            getCloseToDeviceUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_get_close_to_device,
                primaryDescription = R.string.camera_installation_scan_get_close_to_device_description
            ),
            pairingFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_camera_pairing_failed_image,
                primaryDescription = R.string.camera_installation_ble_device_pairing_failed_main_description,
                secondaryDescription = R.string.camera_installation_ble_device_pairing_failed_secondary_description
            )
        ),
        scanBleDeviceUiStates = ScanBleDeviceUiStates(
            loadingUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.ble_device_connection_loading,
                primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description,
                secondaryDescription = R.string.camera_installation_scan_ble_device_loading_secondary_description
            ),
            multipleBleDevicesFoundUiModel = BleInstallationStepUiModel(
                primaryDescription = R.string.camera_installation_multiple_ble_device_scanned_page_main_description
            )
        ),
        connectingToDeviceUiModel = BleInstallationStepUiModel(
            imageResource = R.drawable.ble_device_connection_loading,
            primaryDescription = R.string.camera_installation_scan_ble_device_loading_main_description,
            secondaryDescription = R.string.camera_installation_ble_device_connecting_loading_secondary_description
        ),
        deviceNetworkConnectUiStates = DeviceNetworkConnectUiStates(
            connectingToNetworkUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.device_network_connecting,
                primaryDescription = R.string.camera_installation_device_network_connecting_description
            ),
            securedNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            ),
            openNetworkConnectionFailedUiModel = BleInstallationStepUiModel(
                imageResource = R.drawable.device_network_connection_fail,
                primaryDescription = R.string.camera_installation_device_open_network_connection_failed_main_description,
                secondaryDescription = R.string.camera_installation_device_network_connection_failed_secondary_description
            )
        )
    )
}
