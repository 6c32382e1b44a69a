package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ErrorResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.KbResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.ReportResponse
import com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype.commandresponse.CommandResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class holding onto the response from invoking the AI Coordinator API call with:
 *  - the request number ([requestNumber]),
 *  - the original message ([originalMessage])
 *  - and the status of the operation ([status]).
 *
 * The other fields represent the different response types, which default to empty values
 * when they are missing from the response.
 *
 * Note: The [kbResponses] field represents a list of "knowledge base responses".
 */
@JsonClass(generateAdapter = true)
data class AiCoordinatorResponse(
    @Json(name = "rq") val requestNumber: Int = -1,
    @Json(name = "msg") val originalMessage: String = "",
    @Json(name = "status") val status: String = "",
    @Json(name = "kbResponse") val kbResponses: List<KbResponse> = listOf(),
    @Json(name = "commandResponse") val commandResponses: List<CommandResponse<*>> = listOf(),
    @Json(name = "reportResponse") val reportResponse: ReportResponse = ReportResponse(),
    @Json(name = "errorResponse") val errorResponses: List<ErrorResponse> = listOf()
) : BaseMicroApiResponse()
