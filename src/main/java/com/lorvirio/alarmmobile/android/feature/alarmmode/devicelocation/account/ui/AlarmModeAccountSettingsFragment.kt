/*
 * Shows and edits an account's alarm mode device location settings: a location sharing switch, the
 * system name and address, a list of enrolled devices and two inline alerts drawn with Compose.
 * The MVP base class gets its presenter from createPresenter. The presenter fills the screen
 * through the view callbacks, chiefly applyAlarmModeSettings, and row and alert clicks go back to
 * the presenter. The low geo accuracy flag and the write permission check together decide whether
 * the sharing controls can be used. The enrolled device adapter is a field that outlives the view;
 * whichever of onViewCreated or applyAlarmModeSettings runs first creates it.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.ui

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.remember
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.AlarmModeSettingsFragmentBinding
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenter
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.AlarmModeDeviceLocationWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.view.ListDividerNoLineAtLastItemDecorator
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class AlarmModeAccountSettingsFragment : AlarmMvpFragment<AlarmModeSettingsClient, AlarmModeSettingsView, AlarmModeSettingsPresenter>(
    R.layout.alarm_mode_settings_fragment
), AlarmModeSettingsView {

    /**
     * Checked once per fragment instance on first use, then reused to gate the row click listener,
     * dim the device location card and decide whether the location services alert hides itself.
     */
    private val hasAlarmModeSettingsPermission: Boolean by lazy {
        MultiSystemAccessManager().hasSufficientPermissions(
            AlarmModeDeviceLocationWritePermissionChecker()
        )
    }

    private val alarmModeSettingsFragmentBinding by viewBinding(AlarmModeSettingsFragmentBinding::bind)

    /**
     * Kept on the fragment rather than the view, so the same adapter is attached again after the
     * view is recreated.
     */
    private var alarmModeDeviceLocationEnrolledDeviceAdapter: AlarmModeDeviceLocationEnrolledDeviceAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(alarmModeSettingsFragmentBinding) {
            // The alert's description is chosen by whether the selected customer is a commercial
            // unit; applyAlarmModeSettings shows or hides this host.
            locationGeoCodingIssue.setContentAndTheme {
                val commercialUnit = MultiSystemAccessManager().isCommercialUnit(selectedCustomerId)
                // Keyed on the presenter so recompositions reuse one callback instance until the
                // presenter changes.
                val onGeoLocationIssueClicked = remember(presenter) {
                    presenter::handleGeoFencingIssueClick
                }
                LocationGeoFencingIssueAlert(
                    commercialUnit = commercialUnit,
                    onGeoLocationIssueClicked = onGeoLocationIssueClicked
                )
            }
            // Without permission no listener is set, so tapping the row neither flips the switch
            // nor reaches the presenter.
            if (hasAlarmModeSettingsPermission) {
                locationSharingRow.setOnClickListener {
                    // Keeps the switch in sync with the row's state and updates the content description
                    toggleLocationSharingSwitch(!locationShareSwitch.isChecked)
                    // Reads the switch after the toggle above, so the presenter receives the new
                    // state: a switch that was off sends true.
                    presenter.handleAlarmModeSettingToggle(locationShareSwitch.isChecked)
                }
            }

            systemNameInfoIcon.setOnClickListener {
                showSnackbar(R.string.system_name_info_icon_on_click_text)
            }

            // Builds the adapter only if applyAlarmModeSettings or an earlier view has not already
            // done so.
            alarmModeDeviceLocationEnrolledDeviceAdapter?:run{
                alarmModeDeviceLocationEnrolledDeviceAdapter = AlarmModeDeviceLocationEnrolledDeviceAdapter()
            }

            alarmModeEnrolledDevicesRecyclerview.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = alarmModeDeviceLocationEnrolledDeviceAdapter
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(ListDividerNoLineAtLastItemDecorator(context))
                // Detaches the retained adapter when this view is destroyed.
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        this@apply.adapter = null
                    }
                })
            }

            // Its visibility is driven by showAlarmModeLocationSettings and
            // hideAlarmModeLocationSettings, while the composable inside also hides itself when
            // the user has permission.
            locationServiceInlineAlert.setContentAndTheme {
                val hasPermission = hasAlarmModeSettingsPermission
                val onServiceAlertClicked = remember(this@AlarmModeAccountSettingsFragment) {
                    this@AlarmModeAccountSettingsFragment::onLocationServicesClicked
                }
                LocationServiceInlineAlert(onClick = onServiceAlertClicked, hasPermission = hasPermission)
            }
        }
    }

    /**
     * Sets the switch and reinstalls the row's accessibility delegate, so the row is announced as
     * a checkable switch.
     */
    private fun toggleLocationSharingSwitch(isChecked: Boolean) {
        with(alarmModeSettingsFragmentBinding) {
            locationShareSwitch.isChecked = isChecked
            updateLocationSharingSwitchContentDescription()
        }
    }

    private fun updateLocationSharingSwitchContentDescription() {
        with(alarmModeSettingsFragmentBinding) {
            // The delegate reads the switch's checked state each time the node is built, so the
            // row, not the bare switch, reports the class, checkability and current state to
            // accessibility services.
            locationSharingRow.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = locationShareSwitch::class.java.name
                    info.isCheckable = true
                    info.isChecked = locationShareSwitch.isChecked
                }
            }
        }
    }

    override fun getTitleResource(): Int {
        return R.string.menu_alarm_mode_settings
    }

    override fun createPresenter(): AlarmModeSettingsPresenter {
        return AlarmModeSettingsPresenterImpl(alarmApplication)
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_alarm_mode_settings
    }

    override fun hasTitle(): Boolean {
        return true
    }

    /**
     * Binds one settings snapshot from the presenter. A low geo accuracy home fence wins over the
     * server's sharing value: with sharing true and low accuracy true, the switch ends up
     * unchecked and disabled, the geocoding alert shows and the card drops to 0.5 alpha.
     */
    override fun applyAlarmModeSettings(alarmModeAccountSettingsTransformer: AlarmModeAccountSettingsTransformer) {
        // Covers a settings result that arrives before onViewCreated has created the adapter.
        if(alarmModeDeviceLocationEnrolledDeviceAdapter == null) {
            alarmModeDeviceLocationEnrolledDeviceAdapter = AlarmModeDeviceLocationEnrolledDeviceAdapter()
        }
        with(alarmModeSettingsFragmentBinding) {
            locationShareSwitch.apply {
                isEnabled = !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy
                isChecked = alarmModeAccountSettingsTransformer.alarmModeLocationSharing && !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy
            }

            locationGeoCodingIssue.visibility = if(alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy) View.VISIBLE else View.GONE
            // Enabled, clickable and opaque are the same condition: good accuracy and write
            // permission. If either fails, the card is disabled and dimmed.
            deviceLocationCard.isEnabled = !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy && hasAlarmModeSettingsPermission
            deviceLocationCard.isClickable = !alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy && hasAlarmModeSettingsPermission
            deviceLocationCard.alpha = if (!alarmModeAccountSettingsTransformer.homeFenceHasLowGeoAccuracy && hasAlarmModeSettingsPermission) 1f else 0.5f

            // Run after the switch changes above, so accessibility services report the forced
            // state.
            updateLocationSharingSwitchContentDescription()

            systemAddress.text = alarmModeAccountSettingsTransformer.address
            systemName.text = alarmModeAccountSettingsTransformer.systemName

            // Hands the enrolled devices to the adapter, which is attached to the recycler view in
            // onViewCreated.
            alarmModeDeviceLocationEnrolledDeviceAdapter?.submitList(alarmModeAccountSettingsTransformer.enrolledDevices)
        }
    }

    /**
     * Used by the presenter to set the switch without going through the row click path, so
     * handleAlarmModeSettingToggle is not called again.
     */
    override fun updateAlarmModeSettingToggle(alarmModeSettingsEnabled: Boolean) {
        alarmModeSettingsFragmentBinding.locationShareSwitch.run {
            isChecked = alarmModeSettingsEnabled
        }
        updateLocationSharingSwitchContentDescription()
    }

    override fun showAlarmModeLocationSettings() {
        alarmModeSettingsFragmentBinding.locationServiceInlineAlert.visibility = View.VISIBLE
    }

    override fun hideAlarmModeLocationSettings() {
        alarmModeSettingsFragmentBinding.locationServiceInlineAlert.visibility = View.GONE
    }

    /**
     * Opens the fence editor for the fence the presenter picks after a geocoding issue click.
     */
    override fun showGeoFencingFragment(geoFenceItem: GeoFenceItem) {
        startNewFragment(AddEditFenceFragment.newInstance(geoFenceItem), true)
    }

    /**
     * Reached from the location services inline alert's action button through the remembered
     * reference in onViewCreated.
     */
    internal fun onLocationServicesClicked() {
        startNewFragment(LocationFragment.newInstance(), true)
    }

    companion object

}
