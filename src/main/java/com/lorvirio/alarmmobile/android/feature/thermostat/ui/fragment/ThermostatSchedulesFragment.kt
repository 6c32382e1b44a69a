/*
 * Lists a thermostat's three schedule presets and opens the setpoint editor for the one tapped.
 * Everything is rebuilt in onResume, so coming back from the editor redraws the rows. The preset
 * collection comes from ThermostatMailbox when it holds one for this thermostat, otherwise from
 * the copy kept in presets, otherwise it is built new from the cached thermostat.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.view.children
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatMailbox
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.feature.thermostat.businessobject.SmartSchedulesPresetCollection
import com.lorvirio.alarmmobile.feature.thermostat.presenter.TempSensorRecyclerViewPresentable
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A thermostat's schedule presets (away, home, sleep) with their heat and cool setpoints, as the
 * cached thermostat list has them or as the setpoint editor last saved them. Tapping a preset opens
 * its editor.
 */
class ThermostatSchedulesFragment : AlarmFragment(R.layout.thermostats_fragment) {

    /**
     * Kept between resumes, so edits still show when the mailbox is empty.
     */
    private var presets: SmartSchedulesPresetCollection? = null

    override fun onResume() {
        super.onResume()
        // A missing id is read as -1; when no cached thermostat has the id, the method returns and
        // the rows stay as they were.
        val thermostatId = arguments?.getInt(EXTRA_THERMOSTAT_ID, -1) ?: -1
        val cached = alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java) ?: return
        val thermostat = cached.thermostatsList.firstOrNull { it.id == thermostatId } ?: return
        // A mailbox entry for another thermostat, or of another type, is ignored.
        presets = (ThermostatMailbox.take("THERMOSTAT_PRESET_COLLECTION") as? SmartSchedulesPresetCollection)
            ?.takeIf { it.thermostatItem?.id == thermostatId } ?: presets ?: SmartSchedulesPresetCollection(thermostat)
        val collection = presets!!
        val rows = requireView().findViewById<LinearLayout>(R.id.thermostats_list)
        rows.removeAllViews()
        // Preset numbers match the editor's: 1 away, 2 home, 3 sleep.
        val pages = listOf(1 to R.string.thermostat_away, 2 to R.string.thermostat_home, 3 to R.string.thermostat_sleep)
        pages.forEach { (preset, name) ->
            val setpoints = collection.getHeatAndCoolPresetForSetpointType(preset).let { listOfNotNull(it.heatPreset, it.coolPreset) }
                .joinToString(" / ") { ThermostatUtils.formatSetpointWithStepValue(it, thermostat.setpointStepValue, false, resources) }
            rows.addDeviceRow(GlyphConstants.THERMOSTAT, null, getString(name), setpoints)
        }
        // Relies on each addDeviceRow call adding exactly one child, so a row's index picks its
        // entry in pages.
        rows.children.forEachIndexed { index, row ->
            row.setOnClickListener {
                val page = pages[index].first
                val paired = collection.getRtsMapForSetpointType(page)
                // Offers every cached sensor paired to this thermostat, checked when its id is in
                // the preset's paired collection.
                val sensors = cached.remoteTemperatureSensorsList.filter { it.pairedDeviceId == thermostatId }.mapTo(ArrayList()) {
                    TempSensorRecyclerViewPresentable(it.id, it.id in paired, it.name, false, getString(R.string.x_degrees, it.currentTempConverted.toString()))
                }
                startNewFragment(ThermostatSchedulesSetpointEditFragment.newInstance(thermostatId, collection, page, sensors), true)
            }
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.schedule

    companion object {
        private const val EXTRA_THERMOSTAT_ID = "THERMOSTAT_ID"

        fun newInstance(thermostatId: Int) = ThermostatSchedulesFragment().apply {
            arguments = Bundle().apply { putInt(EXTRA_THERMOSTAT_ID, thermostatId) }
        }
    }
}
