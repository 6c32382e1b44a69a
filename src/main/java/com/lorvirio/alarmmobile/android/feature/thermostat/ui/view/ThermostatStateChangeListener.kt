package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

import org.apache.commons.lang3.tuple.ImmutablePair

/**
 * Callbacks for user interactions with the thermostat widget.
 */
interface ThermostatStateChangeListener {
    fun glyphIconPressed()
    fun setupButtonPressed()
    fun onTargetTempButtonClicked(tempTitle: String)
    /**
     * The pair carries the mode request to send and the state it asks for.
     */
    fun onTempCommandFired(request: ImmutablePair<SetThermostatModeRequest, ThermostatStateItem>)
    fun onEventTransparencyDetailsClicked(transparencyItem: ThermostatEventTransparencyItem)
    fun onEventTransparencyOptOutCommandClicked(transparencyCommand: ThermostatEventTransparencyCommand)
}
