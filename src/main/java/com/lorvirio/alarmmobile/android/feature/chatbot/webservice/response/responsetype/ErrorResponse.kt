package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Error response object
 */
@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json val rsp: String = ""
)
