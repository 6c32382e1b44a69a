/*
 * Declares the calls a ThermostatPresenter makes on one thermostat's page of the card. It covers
 * showing, dismissing and redrawing the page, opening event details or the HVAC dashboard, and the
 * setpoint opt-out confirmation.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatPresenter
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * One thermostat's page of the thermostats card, as its presenter drives it.
 */
interface ThermostatView : AlarmView<ThermostatPresenter> {
    fun showThermostatView()

    fun dismiss()

    fun refresh()

    /**
     * Redraws from the given presentable, while the overload without arguments takes no new data.
     */
    fun refresh(item: ThermostatPresentable)

    fun updateThermostatView(thermostatItem: ThermostatPresentable)

    fun launchEventTransparencyDetailsFragment(item: ThermostatEventTransparencyItem)

    fun launchEmberHvacDashboard()

    fun onOptOutCommandConfirmed(command: ThermostatEventTransparencyCommand)

    /**
     * Takes the same command type that onOptOutCommandConfirmed receives, so a command shown for
     * confirmation can be handed back there unchanged.
     */
    fun showSetpointOptOutConfirmationView(command: ThermostatEventTransparencyCommand)
}
