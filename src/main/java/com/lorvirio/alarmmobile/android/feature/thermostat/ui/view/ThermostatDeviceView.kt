/*
 * Declares the operations a thermostat device view offers for a BaseThermostatStateAdapter
 * subtype. These include binding an adapter and showing heat, aux heat, cool, auto or off mode
 * with its targets. They also include toggling malfunction UI, setting the status pill and
 * updating setpoint buttons from an event transparency command.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.BaseThermostatStateAdapter
import com.lorvirio.alarmmobile.commonui.view.PollingView
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand

interface ThermostatDeviceView<A : BaseThermostatStateAdapter> : PollingView, AdapterView<A> {

    /**
     * Accepts null, so implementations must handle having no adapter.
     */
    fun setAdapter(adapter: A?)

    fun setUpThermostatStatusPill(status: ThermostatEventStatusTypeEnum)

    fun showAuxHeatMode()

    fun showHeatMode()

    fun showCoolMode()

    fun showAutoMode()

    fun showOffMode()

    fun showMalfunctionUi()

    fun hideMalfunctionUi()

    fun showTargetTempsHeatMode(heatTemp: String)

    fun showTargetTempsCoolMode(coolTemp: String)

    /**
     * Auto mode takes both targets, already formatted as strings.
     */
    fun showTargetTempsAutoMode(heatTemp: String, coolTemp: String)

    fun updateSetpointButtons(thermostat: ThermostatEventTransparencyCommand)
}
