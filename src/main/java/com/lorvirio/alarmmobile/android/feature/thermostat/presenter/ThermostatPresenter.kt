/*
 * Declares the calls a thermostat page's view makes into its presenter: status pill and banner
 * taps, the opt-out flow and setpoint commands. The opt-out takes three calls: a command is first
 * offered, then either confirmed or cancelled.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem
import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * Drives one thermostat's page of the card: keeps it in step with the thermostat list, sends its
 * setpoint commands and handles its energy-event banner and opt-out.
 */
interface ThermostatPresenter : AlarmPresenter<ThermostatView, ThermostatClient> {
    fun onEventStatusPillClicked(statusType: ThermostatEventStatusTypeEnum, activeEventTransparencyItem: ThermostatEventTransparencyItem)

    fun onEventTransparencyBannerClicked(item: ThermostatEventTransparencyItem)

    /**
     * Starts the opt-out flow, which onOptOutConfirmButtonPressed or onOptOutCancelButtonPressed
     * then ends.
     */
    fun onEventTransparencyOptOutCommandClicked(command: ThermostatEventTransparencyCommand)

    /**
     * The pair's left is the request to send, and its right is the state that request applies to.
     */
    fun onTempCommandFired(requestAndState: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>)

    fun onOptOutConfirmButtonPressed()

    fun onOptOutCancelButtonPressed()
}
