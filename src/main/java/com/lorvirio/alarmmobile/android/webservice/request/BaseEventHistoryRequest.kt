/*
 * Base for event history requests that fills the posted form once at construction and always calls
 * the GetEventHistory action; subclasses supply only the request id and the values.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import java.util.Date

abstract class BaseEventHistoryRequest(
    requestId: Int,
    numberToRequest: Int,
    startDateRange: Date,
    endDateRange: Date,
    eventHistoryFilterType: Int,
    includeVideo: Boolean
) : BaseTokenRequest<BaseMwsResponse>(requestId) {

    init {
        setPostData("NumberOfEvents", numberToRequest.toString())
        setPostData("EventFilterType", eventHistoryFilterType.toString())
        // Both dates are sent formatted in GMT. Numbers and the video flag go as their plain
        // strings, so true becomes "true".
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDateRange))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDateRange))
        setPostData("IncludeVideoStreamType", includeVideo.toString())
    }

    override fun getAction(): String = "GetEventHistory"
}
