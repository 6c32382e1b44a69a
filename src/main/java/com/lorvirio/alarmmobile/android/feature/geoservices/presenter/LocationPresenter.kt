/*
 * Contract between the geo-services settings view and its presenter. The view reports each resume
 * with its permission results, along with every toggle, dialog and row click, and observes state
 * to know what to draw. The location permission callbacks come from LocationRequestPresenter.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import kotlinx.coroutines.flow.StateFlow

interface LocationPresenter : AlarmPresenter<LocationView, LocationClient>, LocationRequestPresenter {
    val state: StateFlow<LocationState>

    fun onResumeCalled(hasLocationPermission: Boolean, hasFineLocationPermission: Boolean, hasActivityPermission: Boolean, canPromptAgain: Boolean)

    fun geoServicesToggleButtonChecked()
    fun geoServicesToggleButtonUnchecked()
    fun enableGeoServicesDialogConfirmClicked(showSettingsDialog: Boolean)
    fun enableGeoServicesDialogCancelClicked()
    fun disableGeoServicesDialogConfirmClicked()
    fun disableGeoServicesDialogCancelClicked()
    /**
     * Called once the battery optimization step is done. The implementation only recomputes the
     * issue flags.
     */
    fun continueFlowWithBatteryOptimizationSet()

    fun deviceNameClick()
    fun onDeviceSyncClick()
    fun stopTracking()
    fun locationIssuesClick()
    fun pushNotificationsIssueClick()
    fun geoFencingIssueClick()
}
