/*
 * Contract for the thermostats presenter: an alarm presenter with state, plus a settings menu
 * click handler.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface ThermostatsPresenterV2: AlarmPresenter<Any, ThermostatClient>, PresenterState<ThermostatsPresenterState> {
    fun onSettingsMenuClicked()
}
