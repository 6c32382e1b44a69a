/*
 * Builds the arguments Bundle for a thermostat setting action sheet, storing the listener tag,
 * request code and device id under the fixed keys TARGET_FRAGMENT, REQUEST_CODE and deviceId; the
 * ThermostatClient-typed base factory uses it.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClient

class ThermostatSettingActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int,
    private val deviceId: Int
) : ActionSheetFactory<ThermostatClient>(application) {

    override fun createBundle(): Bundle {
        return Bundle().apply {
            putString("TARGET_FRAGMENT", listenerTag)
            putInt("REQUEST_CODE", requestCode)
            putInt("deviceId", deviceId)
        }
    }

    companion object
}
