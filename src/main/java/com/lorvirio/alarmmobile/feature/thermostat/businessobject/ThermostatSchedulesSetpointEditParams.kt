/*
 * Bundles an application, a thermostat id, its SmartSchedulesPresetCollection, a setpoint page
 * type and temperature-sensor rows into one value. Unless supplied, msaManager and
 * requestProcessor default to a new MultiSystemAccessManager and RequestProcessor for each
 * instance.
 */
package com.lorvirio.alarmmobile.feature.thermostat.businessobject

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.feature.thermostat.presenter.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

data class ThermostatSchedulesSetpointEditParams(
    val application: AlarmApplication,
    val thermostatId: Int,
    val presetCollection: SmartSchedulesPresetCollection,
    val setpointPageType: Int,
    val tempSensors: ArrayList<TempSensorRecyclerViewPresentable>,
    val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    val requestProcessor: IRequestProcessor = RequestProcessor()
)
