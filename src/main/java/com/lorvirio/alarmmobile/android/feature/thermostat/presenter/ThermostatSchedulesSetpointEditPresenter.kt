/*
 * Declares the calls the setpoint editor makes into its presenter: four arrow presses, a sensor
 * toggle by id, the title lookup and the save.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Edits one schedule preset's heat and cool setpoints and the temperature sensors it reads.
 */
interface ThermostatSchedulesSetpointEditPresenter : AlarmPresenter<ThermostatSchedulesSetpointEditView, ThermostatSchedulesClient> {

    fun coolSetpointUpButtonPressed()

    fun coolSetpointDownButtonPressed()

    fun heatSetpointUpButtonPressed()

    fun heatSetpointDownButtonPressed()

    @StringRes
    fun getFragmentTitle(): Int

    /**
     * The editor calls this on Save and then closes itself.
     */
    fun saveScheduleSetpointsAndPairedTempSensors()

    /**
     * Called when a sensor row's checkbox is tapped.
     */
    fun onTempSensorClick(temperatureSensorId: Int)
}
