package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * "ShowStatus": true,
 * "StatusMessage": "string"
 */
@JsonClass(generateAdapter = true)
data class PauseAllVideoAnalyticsRulesResponse(
        @Json(name = "StatusMessage")
        val statusMessage: String,
        @Json(name = "ShowStatus")
        val showStatus: Boolean
) : BaseMwsResponse()
