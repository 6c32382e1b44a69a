package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The presenter of the thermostat schedules screen.
 */
interface ThermostatSchedulesPresenter : AlarmPresenter<ThermostatSchedulesView, ThermostatSchedulesClient>
