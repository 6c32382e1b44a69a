/*
 * Declares an AlarmClient call, getRTSList, taking a customer id, two flags and optional Bundle
 * metadata.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import android.os.Bundle

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CardTemperatureSensorsClient : AlarmClient {
    fun getRTSList(customerId: Int, refreshDataFromServer: Boolean, getRTSList: Boolean, metaData: Bundle?)
}
