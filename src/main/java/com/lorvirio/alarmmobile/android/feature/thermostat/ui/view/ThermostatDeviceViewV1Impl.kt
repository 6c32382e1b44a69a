/*
 * Draws one thermostat page from a ThermostatStateAdapterV1 and sends the page's taps back through
 * it. setAdapter must come before update or the arrows do anything, since both return early
 * without an adapter; setAdapter also hands the listener to the adapter. The show… methods set the
 * mode and target texts, while update sets the name, the setup button and the arrow states.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.ThermostatStateAdapterV1
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventStatusTypeEnum
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatEventTransparencyCommand

/**
 * The first thermostat page: name, mode and target temperatures, with a step up and down for the
 * setpoint (the cool one in auto mode), and the setup button while the thermostat needs setup.
 */
@SuppressLint("ViewConstructor")
class ThermostatDeviceViewV1Impl(context: Context, private val listener: ThermostatStateChangeListener) :
    LinearLayout(context), ThermostatDeviceView<ThermostatStateAdapterV1> {

    private var adapter: ThermostatStateAdapterV1? = null
    private val name = TextView(context)
    private val mode = TextView(context)
    private val targets = TextView(context)
    private val up = Button(context).apply { text = "+" }
    private val down = Button(context).apply { text = "−" }
    private val setup = Button(context).apply { setText(R.string.thermostat_configure_button_text) }

    init {
        orientation = VERTICAL
        // The views stack vertically in the order listed.
        listOf(name, mode, targets, up, down, setup).forEach { addView(it) }
        name.setOnClickListener { listener.glyphIconPressed() }
        setup.setOnClickListener { listener.setupButtonPressed() }
        up.setOnClickListener { step(true) }
        down.setOnClickListener { step(false) }
    }

    /**
     * Moves the upper bound one step when the adapter allows it, then has the adapter send the
     * setpoint command.
     */
    private fun step(increase: Boolean) {
        val adapter = adapter ?: return
        if (increase && adapter.canUpdateUpperBoundUpButton()) adapter.updateUpperBoundUpButton()
        if (!increase && adapter.canUpdateUpperBoundDownButton()) adapter.updateUpperBoundDownButton()
        adapter.executeSetpointCommand()
    }

    override fun setAdapter(adapter: ThermostatStateAdapterV1?) {
        this.adapter = adapter
        adapter?.stateChangeListener = listener
    }

    override fun update() {
        val adapter = adapter ?: return
        name.text = adapter.name
        // The setup button needs both a pending setup and the setup-wizard permission.
        setup.visibility = if (adapter.needsSetup && adapter.hasSetupWizardPermission) View.VISIBLE else View.GONE
        up.isEnabled = adapter.canEnableUpperBoundUpButton()
        down.isEnabled = adapter.canEnableUpperBoundDownButton()
    }

    override fun getView(): View = this

    override fun startPolling() {
        mode.setText(R.string.thermostat_updating)
    }

    /**
     * update does not touch the mode text, so the updating label stays until a show…Mode call
     * replaces it.
     */
    override fun clearPolling() = update()

    /**
     * This page has no status pill, so the pill call and hideMalfunctionUi do nothing.
     */
    override fun setUpThermostatStatusPill(status: ThermostatEventStatusTypeEnum) = Unit

    override fun showAuxHeatMode() = mode.setText(R.string.thermostat_emergency)

    override fun showHeatMode() = mode.setText(R.string.thermostat_heat)

    override fun showCoolMode() = mode.setText(R.string.thermostat_cool)

    override fun showAutoMode() = mode.setText(R.string.thermostat_auto)

    override fun showOffMode() {
        mode.setText(R.string.thermostat_off)
        // Off and offline clear the targets, since there is no setpoint to show.
        targets.text = ""
    }

    override fun showMalfunctionUi() {
        mode.setText(R.string.thermostat_offline)
        targets.text = ""
    }

    override fun hideMalfunctionUi() = Unit

    override fun showTargetTempsHeatMode(heatTemp: String) {
        targets.text = heatTemp
    }

    override fun showTargetTempsCoolMode(coolTemp: String) {
        targets.text = coolTemp
    }

    override fun showTargetTempsAutoMode(heatTemp: String, coolTemp: String) {
        // Cool comes first: a cool of 76 and a heat of 68 read "76 – 68".
        targets.text = "$coolTemp – $heatTemp"
    }

    /**
     * The command is not read; the buttons are recomputed from the adapter.
     */
    override fun updateSetpointButtons(thermostat: ThermostatEventTransparencyCommand) = update()
}
