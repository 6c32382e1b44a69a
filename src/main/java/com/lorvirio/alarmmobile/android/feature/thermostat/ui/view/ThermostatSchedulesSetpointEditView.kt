/*
 * Declares the screen contract that ThermostatSchedulesSetpointEditPresenter drives while a
 * schedule setpoint is edited. The presenter pushes preformatted heat and cool setpoint text,
 * enables each of the four up and down arrows separately, and shows or hides a warning.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenter
import com.lorvirio.alarmmobile.feature.thermostat.presenter.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface ThermostatSchedulesSetpointEditView : AlarmView<ThermostatSchedulesSetpointEditPresenter> {

    fun setRemoteTempSensorExplanation(@StringRes stringRes: Int)

    fun setIconAndDescriptiveText(@DrawableRes iconResId: Int, @StringRes descStringRes: Int, @ColorRes colorRes: Int)

    fun setHeatSetpoint(setpointDisplay: String)

    fun setCoolSetpoint(setpointDisplay: String)

    /**
     * Takes the raw setpoint and its validity flag rather than ready text, so the view builds the
     * warning wording itself.
     */
    fun setSetpointWarningMessage(setpoint: Double, isSetpointValid: Boolean)

    fun toggleHeatUpArrowEnabled(isEnabled: Boolean)

    fun toggleHeatDownArrowEnabled(isEnabled: Boolean)

    fun toggleCoolUpArrowEnabled(isEnabled: Boolean)

    fun toggleCoolDownArrowEnabled(isEnabled: Boolean)

    fun toggleSetpointWarning(isVisible: Boolean)

    fun updateTempSensorRecyclerViewItems(items: ArrayList<TempSensorRecyclerViewPresentable>)
}
