package com.lorvirio.alarmmobile.android.feature.water.util

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

/**
 * Starts polling the water meter valves that a command was sent to, until they report their new
 * state.
 */
class WaterPollingDelegate(
    private val waterMeterValveItems: List<WaterMeterValveItem>,
    private val config: BaseResponseProcessorConfig
) {

    fun startPollingIfUpdateCommandWasSent() {
        val ids = waterMeterValveItems.filter { it.updateCommandWasSent }.map { it.id }
        if (ids.isEmpty()) return
        AlarmUberPollingManager().startPollingCommonDeviceForLatestStatus(
            WATER_VALVE_DEVICE_TYPE,
            ids,
            0,
            config.msaManager.selectedCustomerId,
            "Water"
        )
    }

    companion object {
        /** The common-device type the polling manager is told for water valves. */
        private const val WATER_VALVE_DEVICE_TYPE = 0
    }
}
