/*
 * Gate commands a screen can queue: open or close several gates at once, or fetch one gate's
 * latest status.
 */
package com.lorvirio.alarmmobile.android.feature.gates.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface GatesClient : AlarmClient {

    fun openCloseGatesRequest(customerId: Int, deviceIds: ArrayList<Int>, command: Int, startPolling: Boolean)

    fun getLatestDeviceStatusRequest(deviceId: Int, customerId: Int)
}
