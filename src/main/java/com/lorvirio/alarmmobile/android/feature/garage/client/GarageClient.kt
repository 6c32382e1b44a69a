/*
 * Sends garage door open and close commands and asks for a door's latest status.
 */
package com.lorvirio.alarmmobile.android.feature.garage.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface GarageClient : AlarmClient {

    fun openCloseSingleGarageDoor(command: Int, customerId: Int, deviceId: Int, startPolling: Boolean)

    fun requestLatestGarageStatus(deviceId: Int, customerId: Int)
}
