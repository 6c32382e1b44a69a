/*
 * Turns one shared BLE connection-setup layout binding into one of four pages: scanning,
 * permission not granted, Bluetooth off and pairing failed. Each public function sets the title,
 * image and description texts, then shows or hides the secondary text and the misc and AP-mode
 * buttons. It rebinds the main button and finally makes the main view group visible. Because every
 * page reuses the same views, each function sets the visibility of each optional view itself, so
 * nothing from the previously shown page stays on screen. The private helpers apply text and
 * listener to a button, and the misc and AP-mode helpers also make their button visible.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.BleDeviceConnectionSetupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl

/**
 * Builds the "get close to the device" scan page from the mapper's close-to-device ui model. The
 * secondary text and both optional buttons are hidden, and the main button starts the scan through
 * the caller's listener.
 */
fun BleDeviceConnectionSetupLayoutBinding.showScanningPage(onClickListener: View.OnClickListener) {
    val context = this.root.context
    val uiState =
        BleInstallationUiModelMapperImpl.bleInstallationUiModel.bleDeviceConnectionSetupUiStates
            .getCloseToDeviceUiModel

    title.text = context.getString(R.string.camera_installation_scan_get_close_to_device_title)

    // When the model has no image resource, the image view keeps whatever it showed before.
    uiState.imageResource?.let { resource -> pageImage.setImageResource(resource) }
    mainDescription.text = context.getString(uiState.primaryDescription)

    secondaryDescription.visibility = View.GONE
    scanPageMiscActionButton.visibility = View.GONE
    apModeActionButton.visibility = View.GONE

    val mainButtonText = context.getString(R.string.camera_installation_scan_ble_device_button_text)
    updateMainActionButton(mainButtonText, onClickListener)

    showMainViewGroup()
}

/**
 * Title, description and image come from the caller, so one page layout serves different
 * permission cases. A null misc listener hides the "continue without Bluetooth" button instead of
 * binding it.
 */
fun BleDeviceConnectionSetupLayoutBinding.showBlePermissionNotGrantedPage(
    title: String,
    description: String,
    image: Int,
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener?,
) {
    val context = this.root.context

    this.title.text = title

    pageImage.setImageResource(image)

    mainDescription.text = description

    secondaryDescription.text = context.getString(
        R.string.camera_installation_scan_ble_permission_denied_secondary_description
    )
    secondaryDescription.visibility = View.VISIBLE

    if (miscActionButtonOnClickListener != null) {
        val miscButtonText = context.getString(
            R.string.camera_installation_scan_continue_without_bluetooth_button_text
        )
        updateMiscActionButton(miscButtonText, miscActionButtonOnClickListener)
    } else {
        scanPageMiscActionButton.visibility = View.GONE
    }

    // This label is read from the common UI module's resources, not this module's R.
    val mainButtonText =
        context.getString(com.lorvirio.alarmmobile.commonui.R.string.permission_go_to_settings)
    updateMainActionButton(mainButtonText, mainActionButtonOnClickListener)
    apModeActionButton.visibility = View.GONE

    showMainViewGroup()
}

/**
 * Same structure as the permission page, but with fixed enable-Bluetooth title, image and
 * description, and a "turn on Bluetooth" main button.
 */
fun BleDeviceConnectionSetupLayoutBinding.showBluetoothNotEnabledPage(
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener?,
) {
    val context = this.root.context

    this.title.text = context.getString(R.string.camera_installation_scan_enable_bluetooth_title)

    pageImage.setImageResource(R.drawable.ble_enable_bluetooth_image)

    mainDescription.text =
        context.getString(R.string.camera_installation_scan_enable_bluetooth_description)

    secondaryDescription.text = context.getString(
        R.string.camera_installation_scan_ble_permission_denied_secondary_description
    )
    secondaryDescription.visibility = View.VISIBLE

    if (miscActionButtonOnClickListener != null) {
        val miscButtonText = context.getString(
            R.string.camera_installation_scan_continue_without_bluetooth_button_text
        )
        updateMiscActionButton(miscButtonText, miscActionButtonOnClickListener)
    } else {
        scanPageMiscActionButton.visibility = View.GONE
    }

    val mainButtonText =
        context.getString(R.string.camera_installation_scan_turn_on_bluetooth_button_text)
    updateMainActionButton(mainButtonText, mainActionButtonOnClickListener)
    apModeActionButton.visibility = View.GONE

    showMainViewGroup()
}

/**
 * Here the optional buttons are chosen by boolean flags while all three listeners are required.
 * For example, showMiscActionButton = false and showApModeActionButton = true gives Retry plus
 * "continue without Bluetooth", with troubleshoot hidden.
 */
fun BleDeviceConnectionSetupLayoutBinding.showPairingFailedView(
    mainActionButtonOnClickListener: View.OnClickListener,
    miscActionButtonOnClickListener: View.OnClickListener,
    apModeActionButtonOnClickListener: View.OnClickListener,
    showMiscActionButton: Boolean,
    showApModeActionButton: Boolean,
) {
    val context = this.root.context

    val uiState =
        BleInstallationUiModelMapperImpl.bleInstallationUiModel.bleDeviceConnectionSetupUiStates
            .pairingFailedUiModel

    title.text = context.getString(R.string.camera_installation_ble_device_pairing_failed_title)
    uiState.imageResource?.let { pageImage.setImageResource(it) }
    mainDescription.text = context.getString(uiState.primaryDescription)
    // A model without a secondary description yields null here, which TextView displays as empty
    // text, yet the view is still made visible below.
    secondaryDescription.text = uiState.secondaryDescription?.let {
        context.getString(it)
    }
    secondaryDescription.visibility = View.VISIBLE

    if (showMiscActionButton) {
        val miscButtonText = context.getString(R.string.camera_installation_troubleshoot_button)
        updateMiscActionButton(miscButtonText, miscActionButtonOnClickListener)
    } else {
        scanPageMiscActionButton.visibility = View.GONE
    }

    if (showApModeActionButton) {
        val apModeButtonText = context.getString(
            R.string.camera_installation_scan_continue_without_bluetooth_button_text
        )
        updateApModeActionButton(apModeButtonText, apModeActionButtonOnClickListener)
    } else {
        apModeActionButton.visibility = View.GONE
    }

    val mainButtonText = context.getString(R.string.camera_installation_retry)
    updateMainActionButton(mainButtonText, mainActionButtonOnClickListener)

    showMainViewGroup()
}

/**
 * Only text and listener change. None of these functions touch the main button's visibility, so it
 * keeps the layout's own setting.
 */
private fun BleDeviceConnectionSetupLayoutBinding.updateMainActionButton(
    text: String,
    listener: View.OnClickListener,
) {
    scanPageMainActionButton.apply {
        this.text = text
        setOnClickListener(listener)
    }
}

/**
 * Making the button visible here means callers only need to hide it in their else branches.
 */
private fun BleDeviceConnectionSetupLayoutBinding.updateMiscActionButton(
    text: String,
    listener: View.OnClickListener,
) {
    scanPageMiscActionButton.apply {
        this.text = text
        setOnClickListener(listener)
        visibility = View.VISIBLE
    }
}

private fun BleDeviceConnectionSetupLayoutBinding.updateApModeActionButton(
    text: String,
    listener: View.OnClickListener,
) {
    apModeActionButton.apply {
        this.text = text
        setOnClickListener(listener)
        visibility = View.VISIBLE
    }
}

/**
 * Called last by every page function, after all child views have been set.
 */
private fun BleDeviceConnectionSetupLayoutBinding.showMainViewGroup() {
    mainViewGroup.visibility = View.VISIBLE
}
