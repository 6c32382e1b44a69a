/*
 * Lock commands, and a latest-status request for one device of a customer, as a client offers
 * them.
 */
package com.lorvirio.alarmmobile.android.feature.locks.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface LockClient : AlarmClient {

    fun updateLockUnlockState(commandType: Int, customerId: Int, deviceId: Int)

    fun requestLatestLockStatus(deviceId: Int, customerId: Int)
}
