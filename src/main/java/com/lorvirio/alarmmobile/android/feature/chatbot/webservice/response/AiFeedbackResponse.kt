package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class holding onto the response from invoking the AI Feedback API call with three parameters:
 *  - the request number ([rq]),
 *  - the rating ([rate])
 *  - and the status of the operation ([status]).
 */
@JsonClass(generateAdapter = true)
data class AiFeedbackResponse(
    @Json(name = "rq") val rq: Int = -1,
    @Json(name = "rate") val rate: Boolean = false,
    @Json(name = "status") val status: String = ""
) : BaseMicroApiResponse() {

    /**
     * The javaClass check makes a subclass instance never equal. Only the three constructor fields
     * are compared, none from BaseMicroApiResponse.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AiFeedbackResponse

        if (rq != other.rq) return false
        if (rate != other.rate) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Example: rq=1, rate=true, status="" gives 31*(31*1+1231)+0 = 39122.
     */
    override fun hashCode(): Int {
        var result = rq
        result = 31 * result + rate.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }
}
