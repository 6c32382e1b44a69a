/*
 * Shows the status screens for sending Wi-Fi credentials to a device and passes the user's button
 * choices to a presenter. The presenter drives the flow: the view asks it for the current state,
 * and updateUiFromState turns each DeviceNetworkConnectUiState into a page on the binding, its
 * button actions and toolbar visibility. The chosen network reaches the presenter through the
 * arguments bundle, which createPresenter reads. Results go back to the previous screen as
 * fragment results: closing sends a refresh flag under a fixed request key, and closeFragment can
 * return a network to retry.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNetworkConnectLayoutBinding
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.DummySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraFragment
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.DeviceNetworkConnectUiState
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.DeviceNetworkConnectPresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter.DeviceNetworkConnectPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectingPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showOpenNetworkConnectionFailurePage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showSecuredNetworkConnectionFailurePage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectionInProgressPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showVerifyingConnectionPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectionSuccessPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectionFailedRetryPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.showConnectionFailedReEnterPasswordPage
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.setPrimaryButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.utils.setSecondaryButton
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.DeviceNetworkConnectView
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding

/**
 * This class is responsible for notifying the user of the current connection status from
 * connecting the device to the customer's Wi-Fi network. It also provides options for
 * next steps based on the current connection status.
 * Examples of connection status notifications:
 * - Sending customer's Wi-Fi credentials to device
 * - Verifying device connection to Wi-Fi network
 * - Connection failed
 * - Successfully connected device to Wi-Fi network
 */
class DeviceNetworkConnectFragment : BaseInstallationFragmentV2MVP<DeviceNetworkConnectPresenter>(), DeviceNetworkConnectView {

    // region Private Members
    private val binding: DeviceNetworkConnectLayoutBinding by viewBinding(DeviceNetworkConnectLayoutBinding::bind)
    // endregion

    // region Companion Object
    companion object {
        // With the defaults, a DummySelectedDevice is stored and the skip count is 0.
        fun newInstance(
            wifiNetworkItem: WifiNetworkListItem,
            currentlySelectedDevice: CurrentlySelectedDevice = DummySelectedDevice(),
            skipInstallationScreensBy: Int = 0
        ) = DeviceNetworkConnectFragment().apply {
            arguments = Bundle().apply {
                // createPresenter later reads this value under the same key, so the two strings
                // must stay equal.
                putParcelable("WIFI_NETWORK_ITEM", wifiNetworkItem)
                putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice)
                putInt("SKIP_INSTALLATION_SCREENS_BY", skipInstallationScreensBy)
            }
            // Runs on each new instance after its arguments are set and before the instance is
            // returned.
            removePresenterFromCacheIfPresent()
        }
    }
    // endregion

    // region Fragment Methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so that the binding can reach the view before the presenter applies a
        // state.
        super.onViewCreated(view, savedInstanceState)
        // Asks the presenter to apply its current state now that the view exists.
        currentPresenter.updateUiState()
        initButtons()
    }

    private fun initButtons() {
        // Sets a default action for the secondary button; the CONNECTION_IN_PROGRESS branch later
        // gives that button a restart action instead.
        binding.secondaryButton.setOnClickListener { currentPresenter.onSelectAnotherNetworkButtonClicked() }
    }
    // endregion

    // region View Methods
    override fun showNoConnectionDialog() {
        showGenericFragmentDialog(getString(R.string.camera_installation_unable_verify_connection))
    }

    override fun launchDestinationScreen(destinationScreen: String?, bundle: Bundle?) {
        // With a null bundle no result is set, and the code goes straight to navigation.
        bundle?.let {
            setFragmentResults(bundle)
        }

        // destinationScreen is passed on as given, even when it is null.
        CameraInstallationFlowManager.moveToTargetFragment(parentFragmentManager, destinationScreen)
    }

    override fun launchInstallationScreen() {
        startNewFragment(ConfigureCameraFragment.newInstance(), true)
    }

    override fun updateUiFromState(uiState: DeviceNetworkConnectUiState) {
        // CONNECTING_TO_NETWORK and VERIFYING_CONNECTION only swap the page, so the buttons and
        // toolbar stay as the previous state left them.
        when (uiState) {
            DeviceNetworkConnectUiState.CONNECTING_TO_NETWORK -> {
                binding.showConnectingPage()
            }
            // A failure on an open network offers a retry, since there is no password to correct.
            DeviceNetworkConnectUiState.INVALID_OPEN_WIFI_NETWORK_SENT -> {
                binding.showOpenNetworkConnectionFailurePage()
                binding.setPrimaryButton(R.string.camera_installation_retry) { currentPresenter.onRetryConnectionButtonClicked() }
                showToolbarItems()
            }
            // A secured network's failure asks for the password again instead of a plain retry.
            DeviceNetworkConnectUiState.INVALID_SECURED_WIFI_CREDENTIALS_SENT -> {
                binding.showSecuredNetworkConnectionFailurePage()
                binding.setPrimaryButton(R.string.camera_installation_device_network_connection_failed_re_enter_password_button_text) { currentPresenter.onReenterPasswordButtonClicked() }
                showToolbarItems()
            }
            DeviceNetworkConnectUiState.CONNECTION_IN_PROGRESS -> {
                binding.showConnectionInProgressPage()
                // This state is the only one here that gives the secondary button the restart
                // action in place of choosing another network.
                binding.setSecondaryButton(R.string.camera_installations_restart_button_text) { currentPresenter.onRestartInstallationButtonClicked() }
                binding.setPrimaryButton(R.string.next) { currentPresenter.onConnectionInProgressNextButtonClicked() }
                showToolbarItems()
            }
            DeviceNetworkConnectUiState.VERIFYING_CONNECTION -> {
                binding.showVerifyingConnectionPage()
            }
            DeviceNetworkConnectUiState.CONNECTION_SUCCESS -> {
                binding.showConnectionSuccessPage(
                    primaryButtonClickListener = currentPresenter::onGoToSettingsClicked,
                    secondaryButtonClickListener = currentPresenter::onDoneClicked
                )
                // Success is the only state here that hides the toolbar items; every failure and
                // in-progress state shows them.
                hideToolbarItems()
            }
            DeviceNetworkConnectUiState.CONNECTION_FAILED_RETRY -> {
                // Both failure pages share the choose-another-network action and differ only in
                // the primary action.
                binding.showConnectionFailedRetryPage(
                    primaryButtonClickListener = currentPresenter::onRetryConnectionButtonClicked,
                    secondaryButtonClickListener = currentPresenter::onSelectAnotherNetworkButtonClicked
                )
                showToolbarItems()
            }
            DeviceNetworkConnectUiState.CONNECTION_FAILED_REENTER_PASSWORD -> {
                binding.showConnectionFailedReEnterPasswordPage(
                    primaryButtonClickListener = currentPresenter::onReenterPasswordButtonClicked,
                    secondaryButtonClickListener = currentPresenter::onSelectAnotherNetworkButtonClicked
                )
                showToolbarItems()
            }
        }
    }
    // endregion

    // region BaseFragment Methods
    override fun getLayoutToInflate() = R.layout.device_network_connect_layout

    /**
     * Builds the presenter from the application, the selected device and the network taken from
     * the arguments.
     */
    override fun createPresenter(): DeviceNetworkConnectPresenter {
        // Falls back to an empty network item when none was passed in the arguments.
        val networkItem = BundleUtils.getAndRemoveParcelable(arguments, "WIFI_NETWORK_ITEM") as WifiNetworkListItem?
            ?: WifiNetworkListItem()

        return DeviceNetworkConnectPresenterImpl(alarmApplication, currentlySelectedDevice, networkItem)
    }

    /**
     * The refresh flag is set before the base close runs, so the listener gets it even though the
     * screen is then closed.
     */
    override fun onCloseButtonClicked(reason: String?) {
        // Ask the listener to refresh the device overview.
        val results = BundleUtils.newBundle("RESULT_REFRESH_DEVICE_OVERVIEW", true)
        // A listener must register this exact request key to receive the refresh flag.
        setFragmentResult("DEVICE_NETWORK_CONNECT_FRAGMENT_REQUEST_KEY", results)

        super.onCloseButtonClicked(reason)
    }

    /**
     * After the base class sets up the menu, the presenter decides which toolbar items to show for
     * the current state.
     */
    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        currentPresenter.updateToolbarItemsVisibility()
    }

    /**
     * Consumes the system back button.
     */
    override fun handleBackButton() = true

    /**
     * No back arrow is shown, which matches handleBackButton consuming the system back press: the
     * user leaves only through the on-screen buttons or the close action.
     */
    override fun showBackArrow() = false
    // endregion

    // region Helper Methods
    override fun closeFragment(retryConnectionWithNetwork: WifiNetworkListItem?) {
        // Hand the network back so the connection can be retried with it.
        retryConnectionWithNetwork?.let { network ->
            val bundle = Bundle().apply {
                // The receiving screen reads the network under this key to retry the connection.
                putParcelable("RETRY_SAVED_NETWORK_CONNECTION", network)
            }
            setFragmentResults(bundle)
        }

        // The fragment closes whether or not a network was given; with null, no result is sent.
        finishFragment()
    }

    override fun launchVideoSettingsOverview(deviceId: Int) {

        // With flags 0, every entry above the one with this name is popped, and the named entry
        // stays on the stack.
        parentFragmentManager.popBackStack(currentlySelectedDevice.exitDestinationFragment, 0)

        // The video screen gets the device id and a flag asking it to open that device's overview.
        val bundle = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId)
        bundle.putBoolean("EXTRA_LAUNCH_VIDEO_DEVICE_OVERVIEW", true)

        // If backStackController is null, the back stack is still popped but no video screen is
        // attached.
        VideoFragmentMvp.newInstance(bundle).let { videoFragment ->
            backStackController?.attachFragmentToBackstack(videoFragment, R.id.nav_video_doorbell)
        }
    }

    // endregion
}
