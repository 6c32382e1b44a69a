/*
 * Draws the scan states the presenter sends to updateUiFromState, and sends button taps, device
 * choices and back presses to the presenter. Each redraw looks the views up again and rebuilds the
 * device list. The connect button's enabled state comes from the presenter through
 * enableConnectButton and disableConnectButton. When the presenter closes the page, closeFragment
 * puts the next setup state into the fragment results before finishing, under the key the setup
 * page reads.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationFragmentV2MVP
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.ScanBleDevicePresenter
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.v2.ScanBleDevicePresenterImpl

/**
 * The BLE scan page: it looks for the device over Bluetooth, lists the devices found to pick one,
 * and connects to the chosen one. When the scan fails it closes and tells the setup page what to
 * show.
 */
class ScanBleDeviceFragment : BaseInstallationFragmentV2MVP<ScanBleDevicePresenter>(), ScanBleDeviceView {

    /**
     * Read from the mapper's shared model on each access.
     */
    private val scanUiStates
        get() = BleInstallationUiModelMapperImpl.bleInstallationUiModel.scanBleDeviceUiStates

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.scan_ble_device_rescan_button).setOnClickListener {
            currentPresenter.onRescanButtonClicked()
        }
        view.findViewById<Button>(R.id.scan_ble_device_connect_button).setOnClickListener {
            currentPresenter.connectToSelectedBleDevice()
        }
        // The buttons are wired before the presenter draws, so the first state already has working
        // buttons.
        currentPresenter.updateUiState()
        currentPresenter.updateConnectButtonState()
    }

    override fun updateUiFromState(uiState: BleScanDevicePageUiState) {
        // Returns when the view is gone, so a late state is dropped.
        val view = view ?: return
        val description = view.findViewById<TextView>(R.id.scan_ble_device_description)
        val progress = view.findViewById<ProgressBar>(R.id.scan_ble_device_progress)
        val devices = view.findViewById<RadioGroup>(R.id.scan_ble_device_list)
        val buttons = view.findViewById<View>(R.id.scan_ble_device_buttons)
        when (uiState) {
            // A new scan drops the previous list and hides the buttons until results arrive.
            BleScanDevicePageUiState.ScanningForDevices -> {
                description.setText(scanUiStates.loadingUiModel.primaryDescription)
                progress.visibility = View.VISIBLE
                devices.removeAllViews()
                buttons.visibility = View.GONE
            }
            is BleScanDevicePageUiState.BleScannedDeviceListReceived -> {
                description.setText(scanUiStates.multipleBleDevicesFoundUiModel.primaryDescription)
                progress.visibility = View.GONE
                devices.removeAllViews()
                // The list is rebuilt every time; an empty result shows the found-devices text
                // with no rows but with the buttons visible.
                uiState.cameraScanResults.forEach { camera ->
                    devices.addView(RadioButton(requireContext()).apply {
                        text = getString(R.string.camera_installation_scan_ble_device_row, camera.cameraName, camera.cameraMac)
                        setOnClickListener {
                            currentPresenter.onBleDeviceSelected(camera)
                            // The connect button state is recomputed right after each choice.
                            currentPresenter.updateConnectButtonState()
                        }
                    })
                }
                buttons.visibility = View.VISIBLE
            }
            // Nothing is redrawn; the screen keeps its last widgets.
            BleScanDevicePageUiState.OnScanningFailed -> Unit
        }
        // Toolbar items are updated after every state, including a failure.
        currentPresenter.updateToolbarItemsVisibility()
    }

    override fun enableConnectButton() {
        view?.findViewById<Button>(R.id.scan_ble_device_connect_button)?.isEnabled = true
    }

    override fun disableConnectButton() {
        view?.findViewById<Button>(R.id.scan_ble_device_connect_button)?.isEnabled = false
    }

    override fun launchBleDeviceConnectScreen() {
        // Unlike the setup page, this passes no MAC address to the connect page.
        startNewFragment(BleDeviceConnectFragment.newInstance(currentlySelectedDevice), true)
    }

    override fun closeFragment(state: BleDeviceConnectionSetupPageUiState) {
        // The setup page's listener reads this same key and hands the state to its presenter.
        setFragmentResults(Bundle().apply { putParcelable("NEXT_UI_STATE_FROM_EXTRA_INFORMATION", state) })
        finishFragment()
    }

    override fun handleBackButton(): Boolean {
        currentPresenter.onBackButtonPressed()
        // Returning true consumes the press; whether the page closes is up to the presenter.
        return true
    }

    /**
     * The toolbar back arrow takes the same path as the back button.
     */
    override fun handleBackArrow(): Boolean = handleBackButton()

    override fun createPresenter(): ScanBleDevicePresenterImpl =
        ScanBleDevicePresenterImpl(alarmApplication, currentlySelectedDevice)

    override fun getLayoutToInflate(): Int = R.layout.scan_ble_device_layout

    override fun showBottomNavigationView(): Boolean = false

    companion object {
        fun newInstance(currentlySelectedDevice: CurrentlySelectedDevice) = ScanBleDeviceFragment().apply {
            // Same literal key as the one used by the setup page's newInstance.
            arguments = Bundle().apply { putParcelable("CURRENT_INSTALLING_DEVICE", currentlySelectedDevice) }
            removePresenterFromCacheIfPresent()
        }
    }
}
