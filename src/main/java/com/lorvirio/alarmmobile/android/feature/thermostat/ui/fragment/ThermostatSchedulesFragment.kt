package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * A thermostat's schedule presets (away, home, sleep) with their heat and cool setpoints, as the
 * cached thermostat list has them.
 */
class ThermostatSchedulesFragment : AlarmFragment(R.layout.thermostats_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val thermostatId = arguments?.getInt(EXTRA_THERMOSTAT_ID, -1) ?: -1
        val thermostat = alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)
            ?.thermostatsList?.firstOrNull { it.id == thermostatId } ?: return
        val rows = view.findViewById<LinearLayout>(R.id.thermostats_list)
        listOf(1 to R.string.thermostat_away, 2 to R.string.thermostat_home, 3 to R.string.thermostat_sleep).forEach { (preset, name) ->
            val setpoints = listOfNotNull(thermostat.heatPresetSetpointMap?.get(preset), thermostat.coolPresetSetpointMap?.get(preset))
                .joinToString(" / ") { ThermostatUtils.formatSetpointWithStepValue(it, thermostat.setpointStepValue, false, resources) }
            rows.addDeviceRow(GlyphConstants.THERMOSTAT, null, getString(name), setpoints)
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
