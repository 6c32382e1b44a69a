package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Bundle
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient

/**
 * Builds the offline thermostats sheet; its result (the page to show) goes back to [listenerTag]
 * with [requestCode]. [metricLocation] names where it was opened from.
 */
class ThermostatMalfunctionActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int,
    private val metricLocation: String
) : ActionSheetFactory<ThermostatClient>(application) {

    override fun createBundle(): Bundle = Bundle().apply {
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
        putString("METRIC_LOCATION", metricLocation)
    }
}
