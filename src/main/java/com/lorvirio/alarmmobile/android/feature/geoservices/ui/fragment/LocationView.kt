/*
 * Declares what LocationPresenter can ask of the geo-services settings screen, beyond the
 * permission dialogs and settings routes inherited from LocationRequestView. These cover dialogs,
 * outcome toasts, navigation and starting or stopping the location service.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface LocationView : AlarmView<LocationPresenter>, LocationRequestView {
    fun showEnableGeoServicesDialog(notificationTypesList: List<GeoServicesFeature>)
    fun showDisableGeoServicesDialog()

    /**
     * There is one toast per tracking outcome: start, pause and unpause each have a success
     * message. Pause and unpause each also have separate messages for authentication failure and
     * HTTP failure.
     */
    fun showStartTrackingSuccessToast()
    fun showPauseTrackingSuccessToast()
    fun showUnpauseTrackingSuccessToast()
    fun showPauseTrackingAuthenticationFailureToast()
    fun showUnpauseTrackingAuthenticationFailureToast()
    fun showPauseTrackingHttpFailureToast()
    fun showUnpauseTrackingHttpFailureToast()

    fun startLocationIssuesFragment()
    fun startLocationService()
    fun stopLocationService()
    fun saveGeoFencePassword(password: String)
    fun getGeoFencePassword(): String
    /**
     * Takes the same five values, in the same order, as ConfirmHomeFenceFragment.newInstance.
     */
    fun showConfirmHomeFlow(changeFromStay: Boolean, deviceID: Long, centerPointLatitude: Double, centerPointLongitude: Double, deviceName: String?)
    fun showEditDeviceNameScreen(deviceName: String)
    fun goToDeviceNamePage()
    fun showGeoFencingFragment(geoFenceItem: GeoFenceItem)
    fun showSystemGroupNotificationsView()
}
