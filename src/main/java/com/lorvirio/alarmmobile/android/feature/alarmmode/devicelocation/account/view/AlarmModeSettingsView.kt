/*
 * Declares what the alarm mode settings presenter can ask of its screen: apply the loaded
 * settings, set the sharing toggle from a saved value, show or hide the location services alert,
 * and open the home fence for editing.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model.AlarmModeAccountSettingsTransformer
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter.AlarmModeSettingsPresenter
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AlarmModeSettingsView : AlarmView<AlarmModeSettingsPresenter> {
    fun applyAlarmModeSettings(alarmModeAccountSettingsTransformer: AlarmModeAccountSettingsTransformer)

    fun updateAlarmModeSettingToggle(alarmModeSettingsEnabled: Boolean)

    fun showAlarmModeLocationSettings()

    fun hideAlarmModeLocationSettings()

    fun showGeoFencingFragment(geoFenceItem: GeoFenceItem)
}
