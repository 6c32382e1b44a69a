/*
 * Builds the JSON POST body for the GetSystemGroupEventHistory action, scoped to the customer id
 * used as the system group id. The constructor copies the flags, timezone, GMT-formatted date
 * range, paging id and video clip option from the params. Category, user and unit filters are sent
 * only when they are non-empty. Concrete subclasses fix the response type T.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

abstract class BaseGetEnterpriseActivityHistoryRequest<T : BaseMwsResponse>(params: BaseEnterpriseActivityHistoryRequestParams) :
    SystemGroupRequest<T>(systemGroupId = params.customerId) {

    override fun getAction(): String? {
        return "GetSystemGroupEventHistory"
    }

    init {
        setPostData("IncludeFlags", params.includeFlags.toString())
        setPostData("HistoryTimeZone", params.timezone)

        // Both dates go through the same GMT formatter, so the range is sent in one consistent
        // zone.
        val startDate = BaseDateUtils.getGmtDateFormatted(params.startDate)
        setPostData("StartDate", startDate)

        val endDate = BaseDateUtils.getGmtDateFormatted(params.endDate)
        setPostData("EndDate", endDate)

        // The field is always sent, even when there is no last event id.
        val lastEventId = params.lastEventId?.toString() ?: ""
        setPostData("LastEventId", lastEventId)

        setPostData("HideOtherVideoClips", params.hideOtherVideoClips.toString())

        // Encoded as a JSON array string inside the body; two filters become an array of two
        // objects.
        if (params.categoryFilters.isNotEmpty()) {
            val json: String = Moshi.Builder().build().adapter<List<CategoryFilterItem>>(
                Types.newParameterizedType(
                    MutableList::class.java,
                    CategoryFilterItem::class.java
                )
            ).toJson(params.categoryFilters)

            setPostData("CustomerEventHistoryCategoryFilters", json)
        }

        // Empty user or unit filters are left out entirely rather than sent as empty values.
        if (params.customerEventHistoryUserFilters.isNotEmpty()) {
            setPostData("CustomerEventHistoryUserFilters", params.customerEventHistoryUserFilters)
        }

        if (params.unitIds.isNotEmpty()) {
            setPostData("UnitIds", params.unitIds)
        }
    }

    override fun useJson(): Boolean {
        return true
    }
}
