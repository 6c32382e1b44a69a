/*
 * Shows the geo-services settings screen as a Compose view driven by the presenter's state flow,
 * and forwards each toggle or click on it to the presenter. The presenter calls back through the
 * LocationView methods implemented here to show confirmation dialogs, ask for permissions, open
 * other fragments, start or stop the location service and show snackbars. Dialog results return
 * through onDialogFinished. Permission and battery-optimization results come back through the
 * registered delegates and launcher, which pass them to the presenter. Back navigation pops either
 * to a tag taken from the arguments or just this fragment.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.analytics.GeoservicesAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoServicesDialogInfo
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameFragment
import com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment.SystemGroupDeviceNotificationsMvvmFragment
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.compose.theme.getAlarmThemedComposeView
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.intent.createIgnoreBatteryOptimizationIntent
import kotlinx.collections.immutable.toPersistentList

/**
 * Acts as the view of its own presenter and also reports its analytics screen name, so it
 * implements both LocationView and AnalyticsFeatureScreen.
 */
class LocationFragment :
    AlarmMvpFragment<LocationClient, LocationView, LocationPresenter>(),
    LocationView,
    AnalyticsFeatureScreen {

    /**
     * Lazy, because the fragment's activity is null until it is attached; the manager is created
     * on the first battery or location optimization check.
     */
    private val androidServiceManager by lazy {
        AndroidServiceManager(activity)
    }
    /**
     * A missing arguments bundle and a missing key both give an empty string, which handleGoBack
     * treats as "no tag".
     */
    private val popToFragmentTag by lazy {
        arguments?.getString("POP_TO_FRAGMENT_TAG", "") ?: ""
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, which the
     * Activity Result API requires. The callback ignores the result code, so the presenter
     * continues whether or not the user exempted the app.
     */
    private val requestIgnoreBattery =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter.continueFlowWithBatteryOptimizationSet()
        }

    /**
     * The delegate reports a map from permission to granted flag; it is turned into Android grant
     * codes for every required permission. A permission absent from the result map counts as
     * denied, because null == true is false.
     */
    private val locationPermissionsDelegate =
        AndroidMultiplePermissionsDelegate(this) { permissionsGranted ->
            LocationRequestFragmentHelper.onRequestLocationPermissionResult(
                context,
                LocationRequestFragmentHelper.getRequiredPermissions().associateWith {
                    if (permissionsGranted[it] == true) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        PackageManager.PERMISSION_DENIED
                    }
                },
                presenter,
            )
        }

    /**
     * The callback takes no result; the helper is left to re-check the background permission
     * itself and inform the presenter.
     */
    private val backgroundLocationPermissionsDelegate =
        AndroidPermissionDelegate(this) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(context, presenter)
        }

    private val analyticsFeatureScreenName = "geo-services"

    override fun getAnalyticsFeatureScreenName(): String {
        return analyticsFeatureScreenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The superclass view is discarded; the returned view is a themed Compose host.
        super.onCreateView(inflater, container, savedInstanceState)
        return requireContext().getAlarmThemedComposeView {
            // Collects the presenter's state only while the lifecycle is active, and recomposes
            // the screen on each new state.
            val state by presenter.state.collectAsStateWithLifecycle()
            LocationScreen(
                isLoading = state.isLoading,
                isGeoServicesChecked = state.isGeoServicesChecked,
                isGeoServicesToggleEnabled = state.isGeoServicesToggleEnabled,
                onGeoServicesToggle = { toggleChecked ->
                    if (toggleChecked) {
                        presenter.geoServicesToggleButtonChecked()
                    } else {
                        presenter.geoServicesToggleButtonUnchecked()
                    }
                },
                deviceName = state.deviceName,
                onDeviceNameClick = remember(presenter) { presenter::deviceNameClick },
                isStopTrackingEnabled = state.isStopTrackingEnabled,
                onStopTrackingClick = remember(presenter) { presenter::stopTracking },
                isLocationIssuesEnabled = state.isLocationIssuesEnabled,
                onLocationIssuesClick = remember(presenter) { presenter::locationIssuesClick },
                featurePermissions = state.featurePermissions.map { feature ->
                    feature to remember(this@LocationFragment, feature, state) {
                        {
                            startNewFragment(
                                feature.buildFragmentToLaunch(isShowDisplayName = state.isGeoServicesChecked),
                                true,
                            )
                        }
                    }
                }.toPersistentList(),
                deviceNameWarning = state.deviceNameSyncWarning,
                deviceSyncButtonState = state.deviceSyncButtonState,
                onDeviceSyncClick = remember(presenter) { presenter::onDeviceSyncClick },
                isGeoFencingIssueEnabled = state.isGeoFencingIssueEnabled,
                isPushNotificationIssueEnabled = state.isPushNotificationIssueEnabled,
                isCommercialAccount = MultiSystemAccessManager().isCommercialUnit(selectedCustomerId),
                onPushNotificationsIssueClick = remember(presenter) { presenter::pushNotificationsIssueClick },
                onGeoFencingIssueClick = remember(presenter) { presenter::geoFencingIssueClick },
            )
        }
    }

    /**
     * Re-reads permission state on every resume, for example after the user returns from system
     * settings, so the presenter sees changes made outside the app. Nothing is reported if the
     * context is null.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            presenter.onResumeCalled(
                LocationRequestFragmentHelper.userHasGrantedLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedFineLocationPermission(it),
                LocationRequestFragmentHelper.userHasGrantedActivityPermission(it),
                LocationRequestFragmentHelper.canPromptUserAgain(alarmActivity),
            )
        }
    }

    override fun getTitleResource(): Int {
        return R.string.menu_geo_services
    }

    /**
     * Wires the presenter to the application, new manager and processor instances, and the
     * GeoServicesManager object.
     */
    override fun createPresenter(): LocationPresenter =
        LocationPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
            GeoServicesManager,
        )

    // region > Geo-Services Dialogs
    override fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>) {
        // Enabling passes the feature list into the dialog; disabling passes null.
        showFragmentDialog(buildGeoServicesConfirmationDialog(true, notificationTypesList))
    }

    override fun showDisableGeoServicesDialog() {
        showFragmentDialog(buildGeoServicesConfirmationDialog(false, null))
    }

    /**
     * Request code 1005 routes the result to the first branch of onDialogFinished. That branch
     * reads the "EXTRA_TURN_ON" key back from the result intent's "extra_args" bundle to tell
     * enable from disable.
     */
    private fun buildGeoServicesConfirmationDialog(
        turnOn: Boolean,
        notificationTypes: List<GeoServicesFeature>?,
    ): AlarmDialogFragmentNew =
        DialogFactory.buildGeoServicesLocationRequestDialogFragment(
            GeoServicesDialogInfo(this, 1005, alarmActivity),
            turnOn,
            "EXTRA_TURN_ON",
            notificationTypes,
        )

    // endregion

    // region > Dialog callback

    override fun onDialogFinished(requestCode: Int, resultCode: Int, intent: Intent) {
        // Only 1005 is handled here; every other request code is passed to the helper with the
        // activity and presenter.
        when (requestCode) {
            1005 -> {
                // A missing bundle or key yields false, so such a result is handled as the disable
                // flow.
                val turnOn = intent
                    .getBundleExtra("extra_args")
                    ?.getBoolean("EXTRA_TURN_ON") ?: false
                // Result code 1 runs the confirm path and 0 the cancel path; any other code is
                // ignored.
                when (resultCode) {
                    1 -> {
                        // Analytics are logged only on confirmation, not on cancel.
                        ADCAnalyticsUtils.logEvent(
                            "Toggle: ${GeoservicesAnalyticsFeature.featureName}",
                            buildAnalyticsParameters(turnOn),
                        )
                        if (turnOn) {
                            // Whether a settings dialog is needed is checked at the moment of
                            // confirmation and passed to the presenter.
                            presenter.enableGeoServicesDialogConfirmClicked(LocationRequestFragmentHelper.shouldShowSettingsDialog(alarmActivity))
                        } else {
                            presenter.disableGeoServicesDialogConfirmClicked()
                        }
                    }

                    0 -> {
                        if (turnOn) {
                            presenter.enableGeoServicesDialogCancelClicked()
                        } else {
                            presenter.disableGeoServicesDialogCancelClicked()
                        }
                    }
                }
            }

            else -> LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, alarmActivity, presenter)
        }
    }

    /**
     * For turnOn = true this gives Feature = the feature name, Location = the companion's
     * GeoServicesSettings location name, and Enabled = "True". false gives "False".
     */
    private fun buildAnalyticsParameters(turnOn: Boolean): HashMap<String, String> {
        val analyticsParameters = HashMap<String, String>()
        analyticsParameters["Feature"] = GeoservicesAnalyticsFeature.featureName
        analyticsParameters["Location"] = GeoServicesSettings.locationName
        analyticsParameters["Enabled"] = if (turnOn) "True" else "False"
        return analyticsParameters
    }

    // endregion
    // region > Location permissions

    override fun showLocationPermissionRequestDialog() {
        // The helper's full required set is requested at once; the answer arrives in
        // locationPermissionsDelegate's callback.
        locationPermissionsDelegate.requestPermissions(
            permissions = LocationRequestFragmentHelper.getRequiredPermissions(),
        )
    }

    override fun showPreciseLocationRationaleDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this),
        )
    }

    /**
     * The third argument is the only difference from showWrongPermissionsOpenSettingsDialog below,
     * which passes false.
     */
    override fun showWrongPermissionsDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getWrongPermissionDialog(this, alarmActivity, true),
        )
    }

    override fun showWrongPermissionsOpenSettingsDialog() {
        showFragmentDialog(
            LocationRequestFragmentHelper.getWrongPermissionDialog(this, alarmActivity, false),
        )
    }

    override fun goToAndroidSettings() {
        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(alarmActivity))
    }

    override fun goToLocationPermissionSettings() {
        // Background location is requested separately through the single-permission delegate. Its
        // result goes to onRequestBackgroundLocationPermissionResult.
        backgroundLocationPermissionsDelegate.requestPermission(LocationRequestFragmentHelper.getBackgroundLocationPermission())
    }

    // endregion
    // region > Toast
    override fun showStartTrackingSuccessToast() {
        // Starting and unpausing tracking show the same message string.
        showSnackbar(R.string.location_start_tracking_successful)
    }

    override fun showPauseTrackingSuccessToast() {
        showSnackbar(R.string.location_stop_tracking_successful)
    }

    override fun showUnpauseTrackingSuccessToast() {
        showSnackbar(R.string.location_start_tracking_successful)
    }

    /**
     * The appended codes tell the four failures apart: 1 is pause authentication, 2 is pause HTTP,
     * 3 is unpause authentication and 4 is unpause HTTP. Authentication failures are logged as
     * warnings, HTTP failures as info.
     */
    override fun showPauseTrackingAuthenticationFailureToast() {
        showSnackbar("${getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed)} (Error code: 1)")
        BaseLogger.w("PauseTracking authentication failed")
    }

    override fun showUnpauseTrackingAuthenticationFailureToast() {
        showSnackbar("${getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed)} (Error code: 3)")
        BaseLogger.w("UnpauseTracking authentication failed")
    }

    override fun showPauseTrackingHttpFailureToast() {
        showSnackbar("${getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed)} (Error code: 2)")
        BaseLogger.i("PauseTracking request failed")
    }

    override fun showUnpauseTrackingHttpFailureToast() {
        showSnackbar("${getString(com.lorvirio.alarmmobile.presentation.R.string.alert_dialog_request_failed)} (Error code: 4)")
        BaseLogger.i("UnpauseTracking request failed")
    }
    // endregion
    // region > Referencing my Alarm Application
    override fun startLocationIssuesFragment() {
        startNewFragment(LocationIssuesFragment(), true)
    }

    override fun startLocationService() {
        alarmApplication.startLocationServiceAndEnableGeofence()
    }

    override fun stopLocationService() {
        // The adapter's geofence flag is cleared before the service is stopped.
        geoServicesAdapter.geoFenceIsEnabled = false
        alarmApplication.stopLocationService()
    }

    /**
     * A getter, so the adapter is fetched from GeoServicesManager on every access rather than held
     * by the fragment.
     */
    private val geoServicesAdapter get() = GeoServicesManager.getGeoServicesAdapter()

    /**
     * The password lives on the shared adapter, so getGeoFencePassword returns whatever was last
     * saved there by any caller.
     */
    override fun saveGeoFencePassword(password: String) {
        geoServicesAdapter.geoFencePassword = password
    }

    override fun getGeoFencePassword(): String {
        return geoServicesAdapter.geoFencePassword
    }

    override fun showConfirmHomeFlow(
        changeFromStay: Boolean,
        deviceID: Long,
        centerPointLatitude: Double,
        centerPointLongitude: Double,
        deviceName: String?,
    ) {
        // Passes the presenter's values unchanged to the confirm-home screen, which is pushed onto
        // the back stack.
        val confirmHomeFenceFragment = ConfirmHomeFenceFragment.newInstance(
            changeFromStay,
            deviceID,
            centerPointLatitude,
            centerPointLongitude,
            deviceName,
        )
        startNewFragment(confirmHomeFenceFragment, true)
    }
    //endregion

    // Opens the device name editor; the device name is not passed to it as an argument.
    override fun showEditDeviceNameScreen(deviceName: String) = goToDeviceNamePage()

    override fun goToDeviceNamePage() {
        val fragment = DeviceNameFragment()
        startNewFragment(fragment, true)
    }

    override fun requestIgnoreBatteryOptimization() {
        // Opens the system screen for the battery-optimization exemption; on return,
        // requestIgnoreBattery's callback resumes the presenter's flow.
        requestIgnoreBattery.launch(createIgnoreBatteryOptimizationIntent(requireContext()))
    }

    /**
     * Both optimization checks go through androidServiceManager, which is created on the first of
     * them.
     */
    override fun isBatteryOptimizationOn(): Boolean = androidServiceManager.isBatteryOptimizationOnForApp()

    override fun isLocationOptimized(): Boolean = androidServiceManager.isLocationOptimized()

    override fun showGeoFencingFragment(geoFenceItem: GeoFenceItem) {
        val fragment = AddEditFenceFragment.newInstance(geoFenceItem)
        startNewFragment(fragment, true)
    }

    override fun showSystemGroupNotificationsView() {
        startNewFragment(SystemGroupDeviceNotificationsMvvmFragment(), true)
    }

    // region > Handle back navigation

    override fun handleBackButton(): Boolean {
        // The hardware back button and the toolbar arrow share one path.
        return handleGoBack()
    }

    override fun handleBackArrow(): Boolean {
        return handleGoBack()
    }

    /**
     * Always returns true after finishing, whichever branch runs.
     */
    private fun handleGoBack(): Boolean {
        // newInstance("X") stores the tag, so back calls finishFragment("X"). newInstance() stores
        // nothing, the tag reads "" and plain finishFragment() runs.
        if (popToFragmentTag.isNotEmpty()) {
            finishFragment(popToFragmentTag)
        } else {
            finishFragment()
        }
        return true
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * Returning true here means the back-arrow setting is also checked in the arguments.
     */
    override fun checkForShowBackArrowInArgs(): Boolean {
        return true
    }

    // endregion

    fun usesAndroidPermissionDelegate() = true

    companion object {
        /**
         * A null tag is left out of the bundle, but an empty bundle is still set as the arguments.
         */
        fun newInstance(popToFragmentTag: String? = null): LocationFragment {
            val fragment = LocationFragment()
            val args = Bundle()
            if (popToFragmentTag != null) {
                args.putString("POP_TO_FRAGMENT_TAG", popToFragmentTag)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Analytics location whose name is sent as the "Location" parameter when the toggle is
         * confirmed.
         */
        object GeoServicesSettings : AnalyticsLocation("Geo-Services Settings")
    }
}
