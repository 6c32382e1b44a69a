/*
 * Holds an incident's id, its list of events, and its start and end timestamps as UTC text, all
 * defaulted so that partial JSON still builds an instance.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.Date

/**
 * The response object parsed from the cancelVerifyGetEscalatedEvents service.
 */
@JsonClass(generateAdapter = true)
data class GetEscalatedEventsResponse(
        val id: String = "",
        val events: List<EscalatedEvent> = ArrayList(),
        val incidentStartDateUtc: String = "",
        var incidentEndDateUtc: String = ""
) : BaseMicroApiResponse() {

    /**
     * Parses incidentEndDateUtc, which is mutable, afresh on every call via BaseDateUtils.
     */
    fun getEndDateUtc(): Date {
        return BaseDateUtils.parseGmtXmlDate(incidentEndDateUtc)
    }
}
