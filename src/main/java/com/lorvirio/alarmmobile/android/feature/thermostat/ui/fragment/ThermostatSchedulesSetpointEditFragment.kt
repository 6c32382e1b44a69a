/*
 * Shows the setpoint editor and passes every tap on it to
 * ThermostatSchedulesSetpointEditPresenterImpl, which answers through the view methods here. The
 * thermostat id, preset collection, preset number and sensor rows travel in the fragment arguments
 * written by newInstance. They are read once, when the presenter is created. Each view method
 * looks up its widget when called and does nothing once the view is gone, so presenter calls that
 * arrive without a view have no effect.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenter
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesSetpointEditPresenterImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesSetpointEditView
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.ThermostatSchedulesSetpointEditParams
import com.lorvirio.alarmmobile.feature.thermostat.presenter.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatSchedulesClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * Edits one schedule preset (1 away, 2 home, 3 sleep) of a thermostat: its heat and cool setpoints
 * and the temperature sensors it reads. Save sends them and returns to the schedules screen.
 */
class ThermostatSchedulesSetpointEditFragment :
    AlarmMvpFragment<ThermostatSchedulesClient, ThermostatSchedulesSetpointEditView, ThermostatSchedulesSetpointEditPresenter>(
        R.layout.thermostat_schedules_setpoint_edit_fragment
    ),
    ThermostatSchedulesSetpointEditView {

    override fun createPresenter(): ThermostatSchedulesSetpointEditPresenter {
        // newInstance always writes all four keys; a missing preset collection throws here, while
        // a missing sensor list becomes empty.
        val args = requireArguments()
        return ThermostatSchedulesSetpointEditPresenterImpl(
            ThermostatSchedulesSetpointEditParams(
                alarmApplication,
                args.getInt(EXTRA_THERMOSTAT_ID),
                BundleCompat.getParcelable(args, EXTRA_PRESETS, SmartSchedulesPresetCollection::class.java)!!,
                args.getInt(EXTRA_PAGE_TYPE),
                BundleCompat.getParcelableArrayList(args, EXTRA_SENSORS, TempSensorRecyclerViewPresentable::class.java) ?: ArrayList()
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each arrow press only tells the presenter; the shown value changes only when the
        // presenter calls setHeatSetpoint or setCoolSetpoint.
        view.findViewById<View>(R.id.setpoint_edit_heat_up).setOnClickListener { presenter.heatSetpointUpButtonPressed() }
        view.findViewById<View>(R.id.setpoint_edit_heat_down).setOnClickListener { presenter.heatSetpointDownButtonPressed() }
        view.findViewById<View>(R.id.setpoint_edit_cool_up).setOnClickListener { presenter.coolSetpointUpButtonPressed() }
        view.findViewById<View>(R.id.setpoint_edit_cool_down).setOnClickListener { presenter.coolSetpointDownButtonPressed() }
        // The presenter is asked to save before finishFragment closes the editor.
        view.findViewById<View>(R.id.setpoint_edit_save).setOnClickListener {
            presenter.saveScheduleSetpointsAndPairedTempSensors()
            finishFragment()
        }
    }

    override fun hasTitle(): Boolean = true

    /**
     * Read from the presenter rather than fixed here.
     */
    override fun getTitleResource(): Int = presenter.getFragmentTitle()

    /**
     * Null while the fragment has no view, which turns every setter below into a no-op.
     */
    private fun <T : View> find(id: Int): T? = view?.findViewById(id)

    override fun setRemoteTempSensorExplanation(stringRes: Int) {
        find<TextView>(R.id.setpoint_edit_sensors_explanation)?.setText(stringRes)
    }

    override fun setIconAndDescriptiveText(iconResId: Int, descStringRes: Int, colorRes: Int) {
        find<ImageView>(R.id.setpoint_edit_icon)?.apply {
            setImageResource(iconResId)
            // Tints the icon with the colour resource, resolved against this view's context.
            setColorFilter(ContextCompat.getColor(context, colorRes))
        }
        find<TextView>(R.id.setpoint_edit_description)?.setText(descStringRes)
    }

    override fun setHeatSetpoint(setpointDisplay: String) {
        find<TextView>(R.id.setpoint_edit_heat)?.text = setpointDisplay
    }

    override fun setCoolSetpoint(setpointDisplay: String) {
        find<TextView>(R.id.setpoint_edit_cool)?.text = setpointDisplay
    }

    /** [isSetpointValid] tells whether the thermostat counts in Fahrenheit. */
    override fun setSetpointWarningMessage(setpoint: Double, isSetpointValid: Boolean) {
        // Whole numbers lose their decimal part: 72.0 with Fahrenheit gives "72°F", while 22.5
        // with Celsius gives "22.5°C".
        val buffer = (if (setpoint % 1.0 == 0.0) setpoint.toInt().toString() else setpoint.toString()) + if (isSetpointValid) "°F" else "°C"
        find<TextView>(R.id.setpoint_edit_warning)?.text = getString(R.string.thermostat_setpoint_buffer_warning, buffer)
    }

    /**
     * The four arrow toggles only enable or disable the buttons wired in onViewCreated; their
     * click listeners stay in place.
     */
    override fun toggleHeatUpArrowEnabled(isEnabled: Boolean) {
        find<View>(R.id.setpoint_edit_heat_up)?.isEnabled = isEnabled
    }

    override fun toggleHeatDownArrowEnabled(isEnabled: Boolean) {
        find<View>(R.id.setpoint_edit_heat_down)?.isEnabled = isEnabled
    }

    override fun toggleCoolUpArrowEnabled(isEnabled: Boolean) {
        find<View>(R.id.setpoint_edit_cool_up)?.isEnabled = isEnabled
    }

    override fun toggleCoolDownArrowEnabled(isEnabled: Boolean) {
        find<View>(R.id.setpoint_edit_cool_down)?.isEnabled = isEnabled
    }

    override fun toggleSetpointWarning(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden warning takes no space.
        find<View>(R.id.setpoint_edit_warning)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun updateTempSensorRecyclerViewItems(items: ArrayList<TempSensorRecyclerViewPresentable>) {
        val list = find<LinearLayout>(R.id.setpoint_edit_sensors) ?: return
        // Rows are rebuilt from scratch on every call, so items must be the whole list, not a
        // change.
        list.removeAllViews()
        items.forEach { sensor ->
            list.addView(CheckBox(list.context).apply {
                text = getString(R.string.thermostat_sensor_with_temperature, sensor.name, sensor.currentTemp)
                // The box starts in the presentable's state; a tap flips it on screen and reports
                // only the sensor id to the presenter.
                isChecked = sensor.checked
                setOnClickListener { presenter.onTempSensorClick(sensor.id) }
            })
        }
    }

    companion object {
        /**
         * The keys are private, so newInstance is the only writer of these arguments.
         */
        private const val EXTRA_THERMOSTAT_ID = "THERMOSTAT_ID"
        private const val EXTRA_PRESETS = "PRESET_COLLECTION"
        private const val EXTRA_PAGE_TYPE = "SETPOINT_PAGE_TYPE"
        private const val EXTRA_SENSORS = "TEMP_SENSORS"

        fun newInstance(
            thermostatId: Int,
            presets: SmartSchedulesPresetCollection,
            setpointPageType: Int,
            tempSensors: ArrayList<TempSensorRecyclerViewPresentable>
        ) = ThermostatSchedulesSetpointEditFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_THERMOSTAT_ID, thermostatId)
                putParcelable(EXTRA_PRESETS, presets)
                putInt(EXTRA_PAGE_TYPE, setpointPageType)
                // Written as a parcelable list so createPresenter can read it back as an
                // ArrayList.
                putParcelableArrayList(EXTRA_SENSORS, tempSensors)
            }
        }
    }
}
