/*
 * Declares the settings screen's presenter. Besides the base presenter, it handles the location
 * sharing toggle and a click on the home fence geocoding issue.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.presenter

import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.client.AlarmModeSettingsClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.view.AlarmModeSettingsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AlarmModeSettingsPresenter : AlarmPresenter<AlarmModeSettingsView, AlarmModeSettingsClient> {
    /**
     * The view's toggle is later set from the server's reply, not from this call.
     */
    fun handleAlarmModeSettingToggle(isChecked: Boolean)

    fun handleGeoFencingIssueClick()
}
