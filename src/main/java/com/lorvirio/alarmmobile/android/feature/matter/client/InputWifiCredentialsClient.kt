/*
 * Declares the call that starts commissioning for a session, using a
 * StartCommissioningDeviceRequestBody the caller has already built.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.StartCommissioningDeviceRequestBody
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface InputWifiCredentialsClient : AlarmClient {
    fun startCommissioningDevice(sessionId: String, requestBody: StartCommissioningDeviceRequestBody)
}
