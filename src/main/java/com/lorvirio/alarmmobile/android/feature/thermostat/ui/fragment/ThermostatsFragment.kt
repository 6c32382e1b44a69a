/*
 * Shows a row per cached thermostat through DeviceRowsFragment, which is given the layout, the
 * list container, the title, and showThermostats as the function that fills the container.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.addDeviceRow
import com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet.ThermostatActionSheetUtils
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse

/**
 * The thermostats screen: each thermostat with its temperature and mode, kept up to date.
 */
class ThermostatsFragment : DeviceRowsFragment(R.layout.thermostats_fragment, R.id.thermostats_list, R.string.menu_thermostats, ::showThermostats)

/**
 * One row per thermostat of the cached list: name, then temperature and mode ("Offline" while it
 * malfunctions).
 */
internal fun showThermostats(container: LinearLayout, alarmApplication: AlarmApplication) {
    /**
     * Cleared first, so with no cached list the screen shows no rows rather than stale ones.
     */
    container.removeAllViews()
    val thermostats = alarmApplication.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList ?: return
    val context = container.context
    thermostats.forEach { thermostat ->
        val mode = ThermostatActionSheetUtils.getTemperatureModeList(context, listOf(thermostat.temperatureMode)).first().name
        // A malfunctioning thermostat shows only the offline text; otherwise the ambient
        // temperature, formatted to its setpoint step, and the mode are joined as in
        // "<temperature> · Heat".
        val state = if (thermostat.isInMalfunction) context.getString(R.string.thermostat_offline) else
            "${ThermostatUtils.formatSetpointWithStepValue(thermostat.forwardingAmbientTemperature, thermostat.setpointStepValue, false, context.resources)} · $mode"
        container.addDeviceRow(GlyphConstants.THERMOSTAT, null, thermostat.description, state)
    }
}
