/*
 * Drives the geo-services settings screen through a single LocationState flow. When the view is
 * created it requests the stored settings and the feature list. The settings reply sets the
 * toggle, pause state and home-fence data, and the features reply fills the list shown in the
 * enable dialog. Enabling passes the permission checks before startTracking; a successful reply
 * saves the geofence password, sets the geofence flag and starts the location service. Every
 * change to permissions, the toggle or tracking ends in updateIssues.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseTrackingResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.StartTrackingPhoneResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The geo-services settings: turning geo-services on (after the location permissions) starts
 * tracking this phone and its geofences; turning them off stops them; tracking can be paused.
 */
class LocationPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val geoServicesManager: IGeoServicesManager,
) : AlarmPresenterImpl<LocationView, LocationClient>(application, msaManager, requestProcessor), LocationPresenter {

    /**
     * Starts with the phone's name as the device name, which is the name sent when tracking
     * starts.
     */
    private val mutableState = MutableStateFlow(LocationState(deviceName = phoneName()))
    override val state: StateFlow<LocationState> = mutableState

    /**
     * True only when coarse and fine location were both granted at the last resume, or after a
     * permission callback set it. It starts false, so enabling asks for permission until the first
     * resume.
     */
    private var hasLocationPermission = false
    /**
     * These three are copied from the settings reply. Until that reply arrives the coordinates
     * stay 0.0 and the low-accuracy flag stays false.
     */
    private var homeFenceHasLowGeoAccuracy = false
    private var homeLatitude = 0.0
    private var homeLongitude = 0.0

    override fun createClient(): LocationClient = LocationClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()
        // Both requests go out together. Their replies can arrive in either order, and each
        // updates only its own part of state.
        client?.doGetGeoLocationSettingsRequest(mAlarmApplication.selectedCustomerId)
        client?.sendGetGeoServicesFeaturesRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun onResumeCalled(hasLocationPermission: Boolean, hasFineLocationPermission: Boolean, hasActivityPermission: Boolean, canPromptAgain: Boolean) {
        // Coarse location alone is not enough: for example true and false gives false, so enabling
        // will ask for permission.
        this.hasLocationPermission = hasLocationPermission && hasFineLocationPermission
        updateIssues()
    }

    override fun <T : BaseResponse> onUpdate(response: T, initiatingBundle: Bundle?) {
        super.onUpdate(response, initiatingBundle)
        when (response) {
            is GetGeoLocationSettingsResponse -> {
                homeFenceHasLowGeoAccuracy = response.homeFenceHasLowGeoAccuracy
                homeLatitude = response.geoFenceLatitude
                homeLongitude = response.geoFenceLongitude
                // The toggle shows on only when the server has this phone subscribed and the local
                // geofence flag is set. Either one alone reads as off.
                val tracked = response.selfSubscribedToGeoLocation && geoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled
                // Settings are now known, so loading ends and the toggle becomes usable. The
                // stop-tracking row follows the toggle state.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        isGeoServicesToggleEnabled = true,
                        isGeoServicesChecked = tracked,
                        isStopTrackingEnabled = tracked,
                        isTrackingPaused = response.selfPausedGeoLocation,
                    )
                }
                // The issue flags read isGeoServicesChecked from state, so they are recomputed
                // only after the update above.
                updateIssues()
            }
            is GetGeoServicesFeaturesResponse -> mutableState.update { it.copy(featurePermissions = response.notificationTypes) }
            is StartTrackingPhoneResponse -> handleStartTracking(response)
            is PauseTrackingResponse -> handlePauseTracking(response)
        }
    }

    // region geo-services toggle

    override fun geoServicesToggleButtonChecked() {
        // The dialog lists the features from the last features reply. Before that reply arrives it
        // shows the initial state's list.
        view?.showEnableGeoServicesDialog(state.value.featurePermissions)
    }

    override fun geoServicesToggleButtonUnchecked() {
        view?.showDisableGeoServicesDialog()
    }

    /**
     * Order matters: a request for the settings dialog wins, then a missing permission leads to
     * the permission request, and only with permission held does tracking start.
     */
    override fun enableGeoServicesDialogConfirmClicked(showSettingsDialog: Boolean) {
        when {
            showSettingsDialog -> view?.goToLocationPermissionSettings()
            !hasLocationPermission -> view?.showLocationPermissionRequestDialog()
            else -> startTracking()
        }
    }

    override fun enableGeoServicesDialogCancelClicked() = Unit

    /**
     * Only the local service and state change here; no request is sent to the server.
     */
    override fun disableGeoServicesDialogConfirmClicked() {
        view?.stopLocationService()
        mutableState.update { it.copy(isGeoServicesChecked = false, isStopTrackingEnabled = false) }
        updateIssues()
    }

    override fun disableGeoServicesDialogCancelClicked() = Unit

    override fun continueFlowWithBatteryOptimizationSet() = updateIssues()

    private fun startTracking() {
        // isLoading stays true until handleStartTracking clears it.
        mutableState.update { it.copy(isLoading = true) }
        // Sends the device name held in state.
        client?.doStartTrackingPhoneRequest(mAlarmApplication.selectedCustomerId, state.value.deviceName)
    }

    private fun handleStartTracking(response: StartTrackingPhoneResponse) {
        // Loading is cleared before the success check, so a failed start doesn't leave isLoading
        // set.
        mutableState.update { it.copy(isLoading = false) }
        if (!response.isSuccess) {
            view?.showPauseTrackingHttpFailureToast()
            return
        }
        // The password and the geofence flag are stored before the location service is started.
        view?.saveGeoFencePassword(response.geoFencePassword)
        geoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled = true
        view?.startLocationService()
        view?.showStartTrackingSuccessToast()
        mutableState.update { it.copy(isGeoServicesChecked = true, isStopTrackingEnabled = true, isTrackingPaused = false) }
        // Low home-fence accuracy opens the confirm-home flow with the stored coordinates. Only
        // otherwise is battery optimization checked, so at most one of the two follow-ups shows.
        if (homeFenceHasLowGeoAccuracy) {
            view?.showConfirmHomeFlow(false, -1L, homeLatitude, homeLongitude, state.value.deviceName)
        } else if (view?.isBatteryOptimizationOn() == true) {
            view?.requestIgnoreBatteryOptimization()
        }
        updateIssues()
    }

    // endregion

    // region tracking pause

    override fun stopTracking() {
        // This toggles pause instead of stopping: it sends true when tracking is not paused and
        // false when it is. State changes only when the reply arrives.
        client?.doPauseTrackingRequest(mAlarmApplication.selectedCustomerId, !state.value.isTrackingPaused)
    }

    private fun handlePauseTracking(response: PauseTrackingResponse) {
        // On success, state takes the paused value from the reply. A failure with a nonzero token
        // status gets the authentication toast, and any other failure gets the HTTP toast. Each
        // toast matches the direction reported in the reply.
        if (response.isSuccess) {
            mutableState.update { it.copy(isTrackingPaused = response.paused) }
            if (response.paused) view?.showPauseTrackingSuccessToast() else view?.showUnpauseTrackingSuccessToast()
        } else if (response.tokenStatus != 0) {
            if (response.paused) view?.showPauseTrackingAuthenticationFailureToast() else view?.showUnpauseTrackingAuthenticationFailureToast()
        } else {
            if (response.paused) view?.showPauseTrackingHttpFailureToast() else view?.showUnpauseTrackingHttpFailureToast()
        }
    }

    // endregion

    // region navigation

    override fun deviceNameClick() {
        view?.goToDeviceNamePage()
    }

    override fun onDeviceSyncClick() {
        view?.goToDeviceNamePage()
    }

    override fun locationIssuesClick() {
        view?.startLocationIssuesFragment()
    }

    override fun pushNotificationsIssueClick() {
        view?.showSystemGroupNotificationsView()
    }

    override fun geoFencingIssueClick() {
        view?.startLocationIssuesFragment()
    }

    // endregion

    // region location permissions

    override fun onLocationPermissionGranted() {
        // After a foreground grant the user is sent to the location permission settings. Tracking
        // starts only from onBackgroundLocationPermissionResult.
        hasLocationPermission = true
        view?.goToLocationPermissionSettings()
    }

    override fun onBackgroundLocationPermissionResult(granted: Boolean) {
        // A refusal also clears the flag, so the next enable confirmation asks for permission
        // again.
        hasLocationPermission = granted
        if (granted) startTracking() else view?.showWrongPermissionsOpenSettingsDialog()
    }

    override fun onPreciseLocationDenied() {
        view?.showPreciseLocationRationaleDialog()
    }

    override fun onLocationPermissionDenied(canPromptAgain: Boolean) {
        // When the system won't prompt again, only the settings dialog remains.
        if (canPromptAgain) view?.showWrongPermissionsDialog() else view?.showWrongPermissionsOpenSettingsDialog()
    }

    override fun onPermissionDialogConfirmed(openSettings: Boolean) {
        if (openSettings) view?.goToAndroidSettings() else view?.showLocationPermissionRequestDialog()
    }

    // endregion

    private fun updateIssues() {
        // Without a view nothing is recomputed. The next resume or settings reply recomputes the
        // flags.
        val view = view ?: return
        // Reads the toggle from current state, so callers must set isGeoServicesChecked before
        // calling.
        val geoServicesOn = state.value.isGeoServicesChecked
        // Each issue shows only while geo-services are on. Location issues show when battery
        // optimization or location optimization is on, or permission is missing. The geofencing
        // issue shows when permission is missing, and the push issue when app notifications are
        // off. For example, geo-services on with permission but battery optimization on flags
        // location issues only.
        mutableState.update {
            it.copy(
                isLocationIssuesEnabled = geoServicesOn && (view.isBatteryOptimizationOn() || view.isLocationOptimized() || !hasLocationPermission),
                isGeoFencingIssueEnabled = geoServicesOn && !hasLocationPermission,
                isPushNotificationIssueEnabled = geoServicesOn && !NotificationManagerCompat.from(mAlarmApplication.context).areNotificationsEnabled(),
            )
        }
    }

    private fun phoneName(): String =
        Settings.Global.getString(mAlarmApplication.context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
}
