package com.lorvirio.alarmmobile.android.feature.csintegration.client

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * The central-station test mode of a system: its options, and putting it on or off test.
 */
interface CsSystemTestModeClient : AlarmClient {
    fun doGetCSAccountTestModeOptionsRequest(customerId: Int)

    /** [durationHours] counts only when [onTest]. */
    fun doSetSystemOnTestRequest(customerId: Int, onTest: Boolean, durationHours: Int = 0)
}
