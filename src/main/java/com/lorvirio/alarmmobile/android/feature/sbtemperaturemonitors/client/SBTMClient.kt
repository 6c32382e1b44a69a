/*
 * Declares the client call that asks the server for one customer's business temperature monitors.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.client

import android.os.Bundle
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Loads the business temperature monitors.
 */
interface SBTMClient : AlarmClient {
    fun getSBTMList(customerId: Int, extraData: Bundle)
}
