package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import java.util.Date

/**
 * Token request for the JSON action "GetEventHistoryV2": the selected system's events between the
 * two dates (sent in GMT), a day at a time.
 */
class GetEventHistoryV2Request(customerId: Int, startDate: Date, endDate: Date) :
    BaseTokenRequest<GetEventHistoryV2Response>(customerId) {

    init {
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDate))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDate))
    }

    override fun getAction(): String = "GetEventHistoryV2"

    override fun useJson(): Boolean = true
}
