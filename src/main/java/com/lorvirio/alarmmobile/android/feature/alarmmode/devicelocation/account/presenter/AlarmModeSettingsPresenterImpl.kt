/*
 * Drives the alarm mode account settings screen. When the view is created, it queues the settings
 * read and the customer's fence list. onUpdate routes each reply either to the view or into
 * homeFence. The toggle sends an update, and the update's reply, not the tap, sets the view's
 * toggle. onResume rechecks the phone's geo-services each time the screen comes back, so turning
 * them on elsewhere hides the alert.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.mapper.AlarmModeAccountSettingsMapper
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsGetResponse
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.webservices.response.AlarmModeSettingsUpdateResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesForCustomerResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Loads the alarm mode settings (and the home fence, which the geocoding issue opens for editing),
 * saves the location sharing toggle, and shows the location services alert while this phone's
 * geo-services are off.
 */
class AlarmModeSettingsPresenterImpl(
    application: AlarmApplication,
) : AlarmPresenterImpl<AlarmModeSettingsView, AlarmModeSettingsClient>(application, MultiSystemAccessManager(), RequestProcessor()),
    AlarmModeSettingsPresenter {

    /**
     * Stays null until the fence list arrives. It also stays null if the list is null or holds no
     * home fence.
     */
    private var homeFence: GeoFenceItem? = null

    /**
     * The presenter is passed in as the client's listener, so the replies come back to onUpdate.
     */
    override fun createClient(): AlarmModeSettingsClient = AlarmModeSettingsClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()
        // Both requests are queued together, and nothing here orders their replies, so homeFence
        // may be set before or after the settings are shown. With no client, both calls are
        // skipped.
        client?.doGetAlarmModeSettingsRequest(mAlarmApplication.selectedCustomerId)
        client?.doGetAllFencesForCustomer(mAlarmApplication.selectedCustomerId)
    }

    override fun onResume() {
        super.onResume()
        // If geoFenceIsEnabled is true, the location settings alert is hidden; if false, it is
        // shown.
        if (GeoServicesManager.getGeoServicesAdapter().geoFenceIsEnabled) view?.hideAlarmModeLocationSettings() else view?.showAlarmModeLocationSettings()
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle?) {
        super.onUpdate(response, extraData)
        // Any other response type passes through without effect here.
        when (response) {
            is AlarmModeSettingsGetResponse -> view?.applyAlarmModeSettings(AlarmModeAccountSettingsMapper()(response))
            is AlarmModeSettingsUpdateResponse ->
                view?.updateAlarmModeSettingToggle(response.alarmModeAccountLocationSharingSettingsModel.allowDeviceLocationSharing)
            is GetAllFencesForCustomerResponse -> homeFence = response.geoFencesList?.firstOrNull { it.isHome }
        }
    }

    override fun handleAlarmModeSettingToggle(isChecked: Boolean) {
        // The view's toggle is left as it is here. It follows the saved value in
        // AlarmModeSettingsUpdateResponse once that arrives.
        client?.doUpdateAlarmModeSettingsRequest(mAlarmApplication.selectedCustomerId, isChecked)
    }

    override fun handleGeoFencingIssueClick() {
        // A click before the fence list arrives, or when there is no home fence, does nothing.
        homeFence?.let { view?.showGeoFencingFragment(it) }
    }
}
