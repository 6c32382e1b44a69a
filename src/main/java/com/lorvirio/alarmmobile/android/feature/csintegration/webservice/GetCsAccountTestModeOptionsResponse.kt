package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The system's test mode with the central station: whether it is on test ([onTest]) and until
 * when ([onTestUntil], empty when off), and the durations in hours it can be put on test for.
 */
class GetCsAccountTestModeOptionsResponse : BaseMwsResponse() {
    var onTest: Boolean = false
    var onTestUntil: String? = ""
    var optionDurationsHours: ArrayList<Int>? = null
}
