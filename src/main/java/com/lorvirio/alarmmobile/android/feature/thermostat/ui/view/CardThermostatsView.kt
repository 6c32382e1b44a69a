/*
 * Declares what a thermostat dashboard card view must offer its CardThermostatsPresenter. This
 * covers receiving thermostat and remote sensor lists, starting sensor polling, opening the event
 * transparency opt-out dialog and reporting metric event ends. It also covers choosing a header
 * icon and keeping the card visible or reporting its removal.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.CardThermostatsPresenter
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface CardThermostatsView: AlarmView<CardThermostatsPresenter> {
    fun updateThermostats(thermostats: ArrayList<ThermostatPresentable>, intent: Intent)

    /**
     * Both lists are nullable, so implementations must cope with either list being absent.
     */
    fun updateRemoteTempSensors(thermostats: List<ThermostatItem>?, sensors: List<RemoteTemperatureSensorItem>?)

    fun startTempSensorsPollingIfUpdateCommandWasSent(sensors: List<RemoteTemperatureSensorItem>)

    /**
     * The bundle may be null, and position and temperatureMode arrive as plain Ints.
     */
    fun launchEventTransparencyOptOutDialog(position: Int, temperatureMode: Int, bundle: Bundle?)

    fun reportThermostatMetricEventEnded(eventDuration: Bundle?)

    fun displayRedThermostatEventHeaderIcon()

    fun displayTemperatureSensorHeaderIcon()

    fun displayEventTransparencyHeaderIcon()

    fun displayMalfunctionHeaderIcon()

    fun doEnsureCardContentIsVisible()

    fun doNotifyCardRemoved()
}
