package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenter
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.HeatAndCoolPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.presenter.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.feature.thermostat.presenter.ThermostatSchedulePresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Manual, Smart and Basic visibility are separate methods rather than one method with a status
 * argument. A new schedule status therefore needs a new method here and in every implementation.
 * The home, away and sleep setters take assumedStateDurationMinutes as a Double in minutes, not as
 * a whole number.
 */
interface ThermostatSchedulesView : AlarmView<ThermostatSchedulesPresenter> {
    /**
     * Launches the thermostat schedule edit view page with the thermostat schedule item for that page
     * @param thermostatSchedule the thermostat schedule def for that page
     */
    fun launchScheduleEditFragment(thermostatSchedule: ThermostatSchedulePresentable)

    /**
     * Launches the global presence explainer page in a web view.
     */
    fun startGlobalPresenceExplainerWebview()

    /**
     * Sets the HeatAndCoolSetpoints for the home mode
     * @param collection
     */
    fun setHomeSetpoints(collection: HeatAndCoolPresetCollection, assumedStateDurationMinutes: Double)

    /**
     * Sets the HeatAndCoolSetpoints for the away mode
     * @param collection
     */
    fun setAwaySetpoints(collection: HeatAndCoolPresetCollection, assumedStateDurationMinutes: Double)

    /**
     * Sets the HeatAndCoolSetpoints for the sleep mode
     * @param collection
     */
    fun setSleepSetpoints(collection: HeatAndCoolPresetCollection, assumedStateDurationMinutes: Double)

    /**
     * Populates the text in the thermostat schedule TextViews with information
     * about the thermostat's current schedule.
     */
    fun populateThermostatScheduleSubtext(
            homeSubtext: String,
            awaySubtext: String,
            sleepSubtext: String
    )

    /**
     * Sets the visibility of widgets and buttons when the thermostat schedule status
     * is 'Manual'.
     */
    fun setVisibilityForManualSchedule()

    /**
     * Sets the visibility of widgets and buttons when the thermostat schedule status
     * is 'Smart'.
     */
    fun setVisibilityForSmartSchedule()

    /**
     * Sets the visibility of widgets and buttons when the thermostat schedule status
     * is 'Basic'.
     */
    fun setVisibilityForBasicSchedule()


    /**
     * Sets the visibility of the peak protect row in the thermostat schedule fragment
     */

    fun setVisibilityForPeakProtectRow(isPeakProtectRowVisible: Boolean, alpha: Int, isEnabled: Boolean)

    /**
     * Disables the thermostat schedule buttons and modifies their appearance for users
     * that only have read permission for the thermostat.
     */
    fun setButtonDimsForWriteAccess()

    /**
     * Shows the schedule selection dialog with the supplied bundle to set details
     * for the thermostat
     *
     * @param bundle the contained bundle for selecting the thermostat schedule
     */
    fun showScheduleSelectionDialog(bundle: Bundle)

    /**
     * Launches the smart schedules activity at the given page
     * @param page
     */
    fun launchSmartSchedulesActivityPage(page: Int)


    /**
     * Opens the setpoint editor for one interval. setpointScheduleIntervalPosition is the position
     * of that interval, and scheduleType is a plain Int rather than an enum, so the caller and the
     * fragment must agree on its values. The sensor list is an ArrayList, the same type that
     * updateTempSensorRecyclerViewItems on the edit view takes.
     */
    fun launchScheduleSetpointEditFragment(setpointScheduleIntervalPosition: Int, thermostatPresentationSmartSchedulePresetCollection: SmartSchedulesPresetCollection, scheduleType: Int, tempSensorRecyclerViewPresentables: ArrayList<TempSensorRecyclerViewPresentable>)
}
