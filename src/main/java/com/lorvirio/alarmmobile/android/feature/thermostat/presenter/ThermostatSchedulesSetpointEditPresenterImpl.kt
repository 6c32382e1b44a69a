/*
 * Drives the screen that edits one schedule preset's heat and cool setpoints and the remote
 * temperature sensors paired with it. All data comes from the params object; the heat-and-cool
 * preset for the page's setpoint type is taken from its preset collection, and that preset is
 * changed in place. Each arrow press checks the collection's range and step value, changes the
 * value, then redraws the text, re-enables or disables the arrows and rechecks the buffer warning.
 * Sensor clicks flip checked flags and the collection's sensor id list. Saving sends the preset
 * and those ids through the client, posts the collection to a mailbox and may log analytics.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.HeatAndCoolPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.ThermostatSchedulesSetpointEditParams
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatSchedulesClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * The application, multi-system access manager and request processor from the params go to the
 * base presenter; everything else is read from the params on demand.
 */
class ThermostatSchedulesSetpointEditPresenterImpl(
    private val thermostatSchedulesSetpointEditParams: ThermostatSchedulesSetpointEditParams
) : AlarmPresenterImpl<ThermostatSchedulesSetpointEditView, ThermostatSchedulesClient>(
    thermostatSchedulesSetpointEditParams.application,
    thermostatSchedulesSetpointEditParams.msaManager,
    thermostatSchedulesSetpointEditParams.requestProcessor
), ThermostatSchedulesSetpointEditPresenter {

    /**
     * Every range check, step change and formatting call below uses this collection's
     * thermostatSetpointRangeCollection and setpointStepValue.
     */
    private val presetCollection: SmartSchedulesPresetCollection = thermostatSchedulesSetpointEditParams.presetCollection
    /**
     * Looked up once, when the presenter is built; arrow presses change this object and save reads
     * heatPreset and coolPreset from it.
     */
    private var currentHeatAndCoolPreset: HeatAndCoolPresetCollection = presetCollection
            .getHeatAndCoolPresetForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)

    // Remembers whether the setpoint buffer warning was shown at any point, for analytics on save
    private var setpointBufferShown = false

    /**
     * Asks the preset whether one more step in each direction stays inside the range collection
     * and enables each cool arrow to match; with no view attached nothing changes.
     */
    private fun disableCoolArrowsIfOutOfBounds() {
        currentHeatAndCoolPreset.apply {
            view?.toggleCoolUpArrowEnabled(canIncreaseCoolPresetValue(presetCollection.thermostatSetpointRangeCollection,
                    presetCollection.setpointStepValue))
            view?.toggleCoolDownArrowEnabled(canDecreaseCoolPresetValue(
                    presetCollection.thermostatSetpointRangeCollection,
                    presetCollection.setpointStepValue))
        }
    }

    /**
     * Same check as for the cool arrows, applied to the heat value and the heat arrows.
     */
    private fun disableHeatArrowsIfOutOfBounds() {
        currentHeatAndCoolPreset.apply {
            view?.toggleHeatUpArrowEnabled(canIncreaseHeatPresetValue(
                    presetCollection.thermostatSetpointRangeCollection,
                    presetCollection.setpointStepValue))
            view?.toggleHeatDownArrowEnabled(canDecreaseHeatPresetValue(
                    presetCollection.thermostatSetpointRangeCollection,
                    presetCollection.setpointStepValue))
        }
    }

    /**
     * The can-increase check guards the change, so a press at the limit leaves the value alone and
     * skips the redraw.
     */
    override fun coolSetpointUpButtonPressed() {
        currentHeatAndCoolPreset.apply {
            if(canIncreaseCoolPresetValue(presetCollection.thermostatSetpointRangeCollection, presetCollection.setpointStepValue)) {
                increaseCoolPresetValue(presetCollection.setpointStepValue)
                setFragmentToCurrentCoolPreset()
            }
        }
    }

    /**
     * Lowers the cool value by one step only when the range allows it, then redraws the cool side.
     */
    override fun coolSetpointDownButtonPressed() {
        currentHeatAndCoolPreset.apply {
            if(canDecreaseCoolPresetValue(presetCollection.thermostatSetpointRangeCollection, presetCollection.setpointStepValue)){
                decreaseCoolPresetValue(presetCollection.setpointStepValue)
                setFragmentToCurrentCoolPreset()
            }
        }
    }

    /**
     * Lowers the heat value by one step only when the range allows it, then redraws the heat side.
     */
    override fun heatSetpointDownButtonPressed() {
        currentHeatAndCoolPreset.apply {
            if(canDecreaseHeatPresetValue(presetCollection.thermostatSetpointRangeCollection, presetCollection.setpointStepValue)){
                decreaseHeatPresetValue(presetCollection.setpointStepValue)
                setFragmentToCurrentHeatPreset()
            }
        }
    }

    /**
     * Raises the heat value by one step only when the range allows it, then redraws the heat side.
     */
    override fun heatSetpointUpButtonPressed() {
        currentHeatAndCoolPreset.apply {
            if(canIncreaseHeatPresetValue(presetCollection.thermostatSetpointRangeCollection, presetCollection.setpointStepValue)){
                increaseHeatPresetValue(presetCollection.setpointStepValue)
                setFragmentToCurrentHeatPreset()
            }
        }
    }

    /**
     * When the preset gives no heat string, the view shows the degrees template filled with a
     * double dash instead.
     */
    fun setFragmentToCurrentHeatPreset() {
        currentHeatAndCoolPreset.apply {
            view?.setHeatSetpoint(getStringifiedHeatPresetValue(presetCollection.setpointStepValue)
                    ?: getNoTemperatureValuePresentString())
        }
        disableHeatArrowsIfOutOfBounds()
        // The warning depends on the gap between heat and cool, so it is rechecked whenever either
        // side changes.
        displayWarningIfSetpointDistanceTooSmall()
    }

    fun setFragmentToCurrentCoolPreset() {
        currentHeatAndCoolPreset.apply {
            view?.setCoolSetpoint(getStringifiedCoolPresetValue(presetCollection.setpointStepValue)
                    ?: getNoTemperatureValuePresentString())
        }
        // Only the cool arrows are refreshed here, since only the cool value can have changed.
        disableCoolArrowsIfOutOfBounds()
        displayWarningIfSetpointDistanceTooSmall()
    }

    /**
     * Returns an empty string when no view or no view context is attached; otherwise fills the
     * x_degrees string with the double_dash string.
     */
    private fun getNoTemperatureValuePresentString(): String {
        view?.run {
            return viewContext?.getString(R.string.x_degrees, viewContext?.getString(R.string.double_dash)) ?: ""
        }
        return ""
    }

    fun setupPageIconAndDescriptionBasedOnSetpointType() {
        // With no temperature sensors in the params, every page type gets the empty string as its
        // sensor explanation.
        val setupWithNoTempSensorInstructions = thermostatSchedulesSetpointEditParams.tempSensors.isEmpty()

        // The warning text gets the auto setpoint buffer and whether the thermostat's tempUnits
        // equals 1; it is set here but shown or hidden by
        // displayWarningIfSetpointDistanceTooSmall.
        view?.setSetpointWarningMessage(presetCollection.autoSetpointBuffer, presetCollection.thermostatItem?.tempUnits == 1)

        // Page types 1, 2 and 3 get the away, home and sleep icon, text and colour; any other
        // value sets neither the icon nor the explanation.
        when (thermostatSchedulesSetpointEditParams.setpointPageType) {
            1 -> {
                view?.setIconAndDescriptiveText(R.drawable.icn_mode_away, R.string.desired_temp_away, R.color.thermostat_away)
                view?.setRemoteTempSensorExplanation(if (setupWithNoTempSensorInstructions) com.lorvirio.alarmmobile.commonui.R.string.empty_string else R.string.select_temp_sensors_away)
            }
            2 -> {
                view?.setIconAndDescriptiveText(R.drawable.icn_mode_home, R.string.desired_temp_home, R.color.thermostat_home)
                view?.setRemoteTempSensorExplanation(if (setupWithNoTempSensorInstructions) com.lorvirio.alarmmobile.commonui.R.string.empty_string else R.string.select_temp_sensors_home)
            }
            3 -> {
                view?.setIconAndDescriptiveText(R.drawable.icn_mode_sleep, R.string.desired_temp_sleep, R.color.thermostat_sleep)
                view?.setRemoteTempSensorExplanation(if (setupWithNoTempSensorInstructions) com.lorvirio.alarmmobile.commonui.R.string.empty_string else R.string.select_temp_sensors_sleep)
            }
        }
    }

    /**
     * The preset's setpointBufferWithinRange result is used directly as the show flag for the
     * warning.
     */
    fun displayWarningIfSetpointDistanceTooSmall() {
        val shouldShowBufferError = currentHeatAndCoolPreset.setpointBufferWithinRange(presetCollection.autoSetpointBuffer)
        view?.toggleSetpointWarning(shouldShowBufferError)
        // The flag latches: once the warning has shown it stays true, so showing and then hiding
        // the warning still triggers the analytics event on save.
        if (!setpointBufferShown) {
            setpointBufferShown = shouldShowBufferError
        }
    }

    /**
     * Type 1 gives the away title, 3 the sleeping title, and 2 or any other value the home title.
     */
    override fun getFragmentTitle(): Int {
        return when(thermostatSchedulesSetpointEditParams.setpointPageType){
            1 -> R.string.thermostat_away
            3 -> R.string.thermostat_sleeping
            else -> R.string.thermostat_home
        }
    }

    override fun saveScheduleSetpointsAndPairedTempSensors() {
        // The paired sensor ids for this setpoint type are sent as one string, so a list [4, 7]
        // goes out as "4;7".
        client?.setThermostatSetpointPresetsRequest(thermostatSchedulesSetpointEditParams.thermostatId,
            thermostatSchedulesSetpointEditParams.setpointPageType,
            currentHeatAndCoolPreset.heatPreset,
            currentHeatAndCoolPreset.coolPreset,
            presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
                .joinToString(";"))
        // The collection, now holding the edited preset and sensor list, is handed to
        // createMailboxDelegate under this key.
        createMailboxDelegate("THERMOSTAT_PRESET_COLLECTION", presetCollection)

        // Logged only when the buffer warning appeared at some point while editing, not just when
        // it is visible at save time.
        if(setpointBufferShown){
            ADCAnalyticsUtils.feature(
                    "Thermostat_Schedules_Presets",
                    "Feature Screen",
                    "Setpoint_Buffer_Warning"
            )
        }
    }

    /**
     * An id not in the params' sensor list changes nothing; otherwise the sensor's checked flag
     * flips and its id is toggled in the collection's list for this setpoint type.
     */
    override fun onTempSensorClick(temperatureSensorId: Int) {
        val tempSensor = thermostatSchedulesSetpointEditParams.tempSensors.find { it.id == temperatureSensorId }
        tempSensor?.let { tempSensorRecyclerViewPresentable ->
            val tempSensorValueSelected = tempSensorRecyclerViewPresentable.checked
            // This looks up the same first match as find above, so the flag written is the inverse
            // of the one just read.
            thermostatSchedulesSetpointEditParams.tempSensors.firstOrNull { it.id == temperatureSensorId }?.let { toggledTempSensor ->
                toggledTempSensor.checked = !tempSensorValueSelected
            }
            view?.updateTempSensorRecyclerViewItems(thermostatSchedulesSetpointEditParams.tempSensors)
            // Toggle the sensor's membership in the remote temp sensor list for this setpoint type
            val rtsMap = presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
            // An id already present is removed, along with any duplicates, and a missing id is
            // appended; an empty list just gets the id, so [3] becomes [3, 5] after clicking 5 and
            // [5] after clicking 3. A null list is left unchanged.
            if(rtsMap?.isNotEmpty() == true) {
                if(rtsMap.firstOrNull { it == temperatureSensorId } != null){
                    rtsMap.removeAll { it == temperatureSensorId }
                } else {
                    rtsMap.add(temperatureSensorId)
                }
            } else {
                rtsMap?.add(temperatureSensorId)
            }
            presetCollection.getRtsMapForSetpointType(thermostatSchedulesSetpointEditParams.setpointPageType)
        }
    }

    /**
     * Cool is drawn before heat, and each one also rechecks the warning; page icon, text and
     * sensor list follow.
     */
    override fun onStart() {
        super.onStart()
        setFragmentToCurrentCoolPreset()
        setFragmentToCurrentHeatPreset()
        setupPageIconAndDescriptionBasedOnSetpointType()
        view?.updateTempSensorRecyclerViewItems(thermostatSchedulesSetpointEditParams.tempSensors)
    }

    /**
     * Built with true as the last argument, where the thermostats presenter passes false.
     */
    override fun createClient(): ThermostatSchedulesClient {
        return ThermostatSchedulesClientImpl(mAlarmApplication, mRequestProcessor, this, true)
    }
}
