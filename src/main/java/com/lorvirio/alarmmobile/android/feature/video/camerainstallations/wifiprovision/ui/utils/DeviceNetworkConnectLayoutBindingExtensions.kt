/*
 * Extension functions on the device network connect binding switch one screen between pages, using
 * two display modes. The classic constraint layout has its title, image, descriptions, LED lists,
 * progress bar and buttons set view by view. The Compose host instead renders a
 * BleInstallationStep from a recovery UI model. Each show function first makes one mode visible
 * and hides the other. For the classic pages, button text and click handlers come from
 * setPrimaryButton and setSecondaryButton. The Compose pages take their click lambdas directly. UI
 * models are read from shared singletons each time a page is shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils

import android.view.View
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNetworkConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BleRecoveryUiModel
import com.lorvirio.alarmmobile.android.feature.common.utils.ListFormatter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.view.BleInstallationStep
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.bumptech.glide.Glide

/**
 * Shows the classic layout with no buttons, so the user can only wait until the caller switches to
 * another page.
 */
internal fun DeviceNetworkConnectLayoutBinding.showConnectingPage() {
    deviceNetworkConstraintLayout.visibility = View.VISIBLE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.GONE
    val connectingToNetworkUiModel = BleInstallationUiModelMapperImpl.bleInstallationUiModel
        .deviceNetworkConnectUiStates.connectingToNetworkUiModel

    title.setText(root.context.getString(R.string.camera_installation_device_network_connecting_title))

    // A GIF takes precedence over the static image. If both are null, pageImage keeps whatever
    // drawable an earlier page left in it.
    if (connectingToNetworkUiModel.gifResource != null) {
        Glide.with(root.context).asGif().load(connectingToNetworkUiModel.gifResource)
            .into(pageImage)
    } else {
        connectingToNetworkUiModel.imageResource?.let { pageImage.setImageResource(it) }
    }

    mainDescription.setText(root.context.getString(connectingToNetworkUiModel.primaryDescription))
    pageImage.visibility = View.VISIBLE

    // Views keep their visibility between calls, so every extra view an earlier classic page may
    // have shown is hidden here.
    secondaryDescription.visibility = View.GONE
    pageProgressBar.visibility = View.GONE
    greenLedStatusDescriptionLayout.visibility = View.GONE
    redLedStatusDescriptionLayout.visibility = View.GONE
    primaryButton.visibility = View.GONE
    secondaryButton.visibility = View.GONE
}

/**
 * Shared setup for both connection failure pages, always using the secured network model's image,
 * even on the open network page. It does not set mainDescription or make
 * deviceNetworkConstraintLayout visible, so each caller does both.
 */
private fun DeviceNetworkConnectLayoutBinding.connectionFailurePageSetup() {
    val securedNetworkConnectionFailedUiModel = BleInstallationUiModelMapperImpl.bleInstallationUiModel
        .deviceNetworkConnectUiStates.securedNetworkConnectionFailedUiModel

    title.setText(root.context.getString(R.string.camera_installation_device_network_connection_failed_title))
    // With a null imageResource, no image is set and the previous one remains.
    securedNetworkConnectionFailedUiModel.imageResource?.let { pageImage.setImageResource(it) }

    pageImage.visibility = View.VISIBLE
    pageProgressBar.visibility = View.GONE
    redLedStatusDescriptionLayout.visibility = View.GONE
    secondaryDescription.visibility = View.VISIBLE
    primaryButton.visibility = View.VISIBLE
    secondaryButton.visibility = View.VISIBLE
}

/**
 * Page for checking the LED status while the connection is still pending. The buttons are shown,
 * but their text and handlers must come from setPrimaryButton and setSecondaryButton.
 */
internal fun DeviceNetworkConnectLayoutBinding.showConnectionInProgressPage() {
    deviceNetworkConstraintLayout.visibility = View.VISIBLE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.GONE

    // INVISIBLE rather than GONE keeps the image's space in the layout while the progress bar is
    // shown.
    pageImage.visibility = View.INVISIBLE
    pageProgressBar.visibility = View.VISIBLE

    title.setText(root.context.getString(R.string.camera_installation_device_network_verify_led_status))
    mainDescription.setText(root.context.getString(R.string.camera_installation_device_network_connection_in_progress_subtitle))

    // The three red LED steps become the list items, in this order, under the HTML header passed
    // as descriptionHtml.
    val listHeaderList = listOf(
        root.context.getString(R.string.camera_installation_red_led_step_1),
        root.context.getString(R.string.camera_installation_red_led_step_2),
        root.context.getString(R.string.camera_installation_red_led_step_3)
    )

    // Resolves the hanging indent dimension to whole pixels for the list indentation.
    val greenLedHangingIndent = root.context.resources.getDimensionPixelSize(R.dimen.hanging_indent_gap)
    redLedStatusDescription.setText(
        ListFormatter.format(
            descriptionHtml = root.context.getString(R.string.camera_installation_device_connection_in_progress_secondary_header),
            items = listHeaderList,
            gap = greenLedHangingIndent
        )
    )

    redLedStatusDescriptionLayout.visibility = View.VISIBLE

    primaryButton.visibility = View.VISIBLE
    secondaryButton.visibility = View.VISIBLE
}

/**
 * Secured and open failure pages share the same setup and differ only in the primaryDescription
 * they show.
 */
internal fun DeviceNetworkConnectLayoutBinding.showSecuredNetworkConnectionFailurePage() {
    deviceNetworkConstraintLayout.visibility = View.VISIBLE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.GONE

    connectionFailurePageSetup()

    val securedNetworkConnectionFailedUiModel = BleInstallationUiModelMapperImpl.bleInstallationUiModel
        .deviceNetworkConnectUiStates.securedNetworkConnectionFailedUiModel

    // Set after connectionFailurePageSetup, which leaves mainDescription untouched.
    mainDescription.setText(root.context.getString(securedNetworkConnectionFailedUiModel.primaryDescription))
}

internal fun DeviceNetworkConnectLayoutBinding.showOpenNetworkConnectionFailurePage() {
    deviceNetworkConstraintLayout.visibility = View.VISIBLE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.GONE

    connectionFailurePageSetup()

    val openNetworkConnectionFailedUiModel = BleInstallationUiModelMapperImpl.bleInstallationUiModel
        .deviceNetworkConnectUiStates.openNetworkConnectionFailedUiModel

    mainDescription.setText(root.context.getString(openNetworkConnectionFailedUiModel.primaryDescription))
}

/**
 * View.setOnClickListener keeps one listener, so each call replaces the previous handler. The show
 * functions never set button text, so the caller sets it for each page.
 */
internal fun DeviceNetworkConnectLayoutBinding.setPrimaryButton(@StringRes buttonText: Int, onButtonClicked: () -> Unit) {
    primaryButton.setText(root.context.getString(buttonText))

    primaryButton.setOnClickListener {
        onButtonClicked()
    }
}

/**
 * Same contract as setPrimaryButton, applied to secondaryButton.
 */
internal fun DeviceNetworkConnectLayoutBinding.setSecondaryButton(@StringRes buttonText: Int, onButtonClicked: () -> Unit) {
    secondaryButton.setText(root.context.getString(buttonText))

    secondaryButton.setOnClickListener {
        onButtonClicked()
    }
}

/**
 * Compose mode: the classic layout is hidden and the step composable is rendered without click
 * handlers. Any listeners from setPrimaryButton remain on the hidden classic buttons.
 */
internal fun DeviceNetworkConnectLayoutBinding.showVerifyingConnectionPage() {
    deviceNetworkConstraintLayout.visibility = View.GONE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.VISIBLE

    val verifyingConnection = BleRecoveryUiModel.BleVideoRecoveryUiModel
        .deviceNetworkConnectUiStates.verifyingConnection

    deviceNetworkConnectBleInstallationStep.root.setContentAndTheme {
        BleInstallationStep(uiModel = verifyingConnection)
    }
}

/**
 * The success step receives both click lambdas directly, so setPrimaryButton and
 * setSecondaryButton play no part here.
 */
internal fun DeviceNetworkConnectLayoutBinding.showConnectionSuccessPage(
    primaryButtonClickListener: () -> Unit,
    secondaryButtonClickListener: () -> Unit) {
    deviceNetworkConstraintLayout.visibility = View.GONE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.VISIBLE

    val connectionSuccess = BleRecoveryUiModel.BleVideoRecoveryUiModel
        .deviceNetworkConnectUiStates.connectionSuccess

    deviceNetworkConnectBleInstallationStep.root.setContentAndTheme {
        BleInstallationStep(
            uiModel = connectionSuccess,
            onPrimaryClick = primaryButtonClickListener,
            onSecondaryClick = secondaryButtonClickListener
        )
    }
}

/**
 * Retry page driven by the open network failure model from the recovery UI states.
 */
internal fun DeviceNetworkConnectLayoutBinding.showConnectionFailedRetryPage(
    primaryButtonClickListener: () -> Unit,
    secondaryButtonClickListener: () -> Unit) {
    deviceNetworkConstraintLayout.visibility = View.GONE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.VISIBLE

    val connectionFailedOpenNetwork = BleRecoveryUiModel.BleVideoRecoveryUiModel
        .deviceNetworkConnectUiStates.connectionFailedOpenNetwork

    deviceNetworkConnectBleInstallationStep.root.setContentAndTheme {
        BleInstallationStep(
            uiModel = connectionFailedOpenNetwork,
            onPrimaryClick = primaryButtonClickListener,
            onSecondaryClick = secondaryButtonClickListener
        )
    }
}

/**
 * Password re-entry page driven by the closed network failure model. Otherwise it is built the
 * same way as the retry page.
 */
internal fun DeviceNetworkConnectLayoutBinding.showConnectionFailedReEnterPasswordPage(
    primaryButtonClickListener: () -> Unit,
    secondaryButtonClickListener: () -> Unit) {
    deviceNetworkConstraintLayout.visibility = View.GONE
    deviceNetworkConnectBleInstallationStep.root.visibility = View.VISIBLE

    val connectionFailedClosedNetwork = BleRecoveryUiModel.BleVideoRecoveryUiModel
        .deviceNetworkConnectUiStates.connectionFailedClosedNetwork

    deviceNetworkConnectBleInstallationStep.root.setContentAndTheme {
        BleInstallationStep(
            uiModel = connectionFailedClosedNetwork,
            onPrimaryClick = primaryButtonClickListener,
            onSecondaryClick = secondaryButtonClickListener
        )
    }
}
