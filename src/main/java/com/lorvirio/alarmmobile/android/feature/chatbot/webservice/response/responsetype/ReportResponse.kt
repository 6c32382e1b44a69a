package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Report response object
 */
@JsonClass(generateAdapter = true)
data class ReportResponse(
    @Json val rsp: String = ""
)
