/*
 * Screen for viewing and editing the phone's device name, driven by a DeviceNamePresenter created
 * here. The presenter talks back through the DeviceNameView methods. When the view is created, the
 * name field is locked or unlocked from the unify-names permission check. The presenter then fills
 * the field through setDeviceName and shows or hides an out-of-sync warning card. Leaving by the
 * back button or the back arrow hands the current text to the presenter to save if changed, before
 * normal back handling continues.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.ui

import android.os.Bundle
import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceNameFragmentBinding
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenter
import com.lorvirio.alarmmobile.android.feature.managedevices.presenter.DeviceNamePresenterImpl
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.applyTextColor
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class DeviceNameFragment : AlarmMvpFragment<DeviceNameClient, DeviceNameView, DeviceNamePresenter>(R.layout.device_name_fragment), DeviceNameView {

    private val viewBinding by viewBinding(DeviceNameFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the root layout outside the field hides the keyboard.
        viewBinding.root.setOnClickListener { hideKeyboard() }

        val deviceNameEditText = viewBinding.deviceNameEditText

        // Both branches set the color and the enabled state explicitly. Without write permission
        // the field is greyed with the secondary text color and disabled. With it, the field gets
        // the primary color and is enabled.
        if (!hasSufficientPermissions(UnifyMobileDeviceNamesWritePermissionChecker())) {
            deviceNameEditText.applyTextColor(CommonUiR.color.text_secondary)
            deviceNameEditText.isEnabled = false
        } else {
            deviceNameEditText.applyTextColor(CommonUiR.color.text_primary)
            deviceNameEditText.isEnabled = true
        }

    }

    override fun getTitleResource() = R.string.menu_device_name_settings

    override fun hasTitle() = true

    override fun showBackArrow() = true

    override fun createPresenter(): DeviceNamePresenter = DeviceNamePresenterImpl(alarmApplication)

    override fun setDeviceName(deviceName: String) {
        viewBinding.deviceNameEditText.setText(deviceName)
    }

    override fun showSyncDeviceNamesWarning(deviceName: String) {
        val warningLayout = viewBinding.deviceNameSyncWarning

        // The warning button leads to location services, and the message text is formatted with
        // the device name the presenter supplies.
        warningLayout.syncMobileDeviceNamesButton.text = getString(R.string.ambient_go_to_location_services)
        warningLayout.syncMobileDeviceNamesButton.setOnClickListener { goToLocationServices() }

        warningLayout.syncMobileDeviceNamesText.text = getString(R.string.device_name_out_of_sync_description, deviceName)

        viewBinding.deviceNameSyncWarningCard.visibility = View.VISIBLE
        // Makes sure the card opens with its button shown and its spinner hidden.
        showSyncDeviceNamesAction()
    }

    override fun hideSyncDeviceNamesWarning() {
        viewBinding.deviceNameSyncWarningCard.visibility = View.GONE
    }

    /**
     * Opens LocationFragment, passing this class's canonical name, or an empty string if it has
     * none, along with true to startNewFragment.
     */
    private fun goToLocationServices() = startNewFragment(LocationFragment.newInstance(DeviceNameFragment::class.java.canonicalName ?: ""), true)

    override fun handleBackButton(): Boolean {
        // The field's current text goes to the presenter before super handles the back press.
        presenter.saveDeviceNameIfChanged(viewBinding.deviceNameEditText.text.toString())
        return super.handleBackButton()
    }

    override fun handleBackArrow(): Boolean {
        presenter.saveDeviceNameIfChanged(viewBinding.deviceNameEditText.text.toString())
        return super.handleBackArrow()
    }

    /**
     * Shows the sync button and hides the spinner. Called at the end of
     * showSyncDeviceNamesWarning.
     */
    fun showSyncDeviceNamesAction() {
        val warningLayout = viewBinding.deviceNameSyncWarning
        warningLayout.syncMobileDeviceNamesButton.visibility = View.VISIBLE
        warningLayout.syncMobileDeviceNamesSpinner.visibility = View.GONE
    }
}
