package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.squareup.moshi.Types
import java.util.Date

/**
 * Token request for the JSON action "GetEventHistoryV2": the selected system's events between the
 * two dates (sent in GMT), a day at a time. The checked filter categories (a JSON array) and users
 * (ids joined by commas) are sent only when there are any.
 */
class GetEventHistoryV2Request(
    customerId: Int,
    startDate: Date,
    endDate: Date,
    categoryFilters: List<CategoryFilterItem> = emptyList(),
    userFilters: Collection<String> = emptyList(),
) : BaseTokenRequest<GetEventHistoryV2Response>(customerId) {

    init {
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDate))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDate))
        if (categoryFilters.isNotEmpty()) {
            setPostData(
                "CustomerEventHistoryCategoryFilters",
                JSONParser.moshi.adapter<List<CategoryFilterItem>>(
                    Types.newParameterizedType(List::class.java, CategoryFilterItem::class.java)
                ).toJson(categoryFilters)
            )
        }
        if (userFilters.isNotEmpty()) {
            setPostData("CustomerEventHistoryUserFilters", userFilters.joinToString(","))
        }
    }

    override fun getAction(): String = "GetEventHistoryV2"

    override fun useJson(): Boolean = true
}
