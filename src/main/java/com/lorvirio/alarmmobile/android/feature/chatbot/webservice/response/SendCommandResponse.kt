/*
 * Holds a command response, mapping the JSON keys rq, rsp and errorResponse onto the property
 * names below; every property has a default.
 */
package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply when a key is absent, e.g. a reply without rq gets requestNumber -1.
 */
@JsonClass(generateAdapter = true)
class SendCommandResponse(
    @Json(name = "rq")
    val requestNumber: Int = -1,
    val status: String = "",

    @Json(name = "rsp")
    val responseMessages: List<String> = emptyList(),

    val tokenStatusEnum: Int? = null,

    @Json(name = "errorResponse")
    val errorResponses: List<ErrorResponse> = emptyList(),
) : BaseMicroApiResponse()
