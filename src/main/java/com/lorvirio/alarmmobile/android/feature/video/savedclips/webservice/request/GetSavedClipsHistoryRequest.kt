/*
 * Builds the GetSavedClipsHistory call. Its post data comes wholly from the shared
 * setSavedClipsFilterPostData extension, which GetGalleryItemsRequest also calls, so both requests
 * send identical filter fields. Optional dates and keywords are added only when they are present.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetSavedClipsHistory": the system's saved clips that match the filter, and, with
 * keywords, the AI (Broadsight) search over them.
 */
class GetSavedClipsHistoryRequest(
    customerId: Int,
    filter: SavedClipsFilter,
    broadsightKeywords: String?,
) : BaseTokenRequest<GetSavedClipsHistoryResponse>(customerId) {

    init {
        setSavedClipsFilterPostData(filter, broadsightKeywords)
    }

    override fun getAction(): String = "GetSavedClipsHistory"

    override fun useJson(): Boolean = true
}

/** The filter as post data; the gallery request sends the same fields. */
internal fun BaseTokenRequest<*>.setSavedClipsFilterPostData(filter: SavedClipsFilter, broadsightKeywords: String?) {
    setPostData("VideoEventTypeFilter", filter.filterCriteria.value.toString())
    // deviceIds is passed through as it is, not joined like the id lists below.
    setPostData("DeviceMacAddresses", filter.deviceIds)
    // Each id list becomes one comma-joined string; an empty list sends an empty value rather than
    // omitting the key.
    setPostData("FilterOptionIds", filter.getFilterOptions().joinToString(","))
    setPostData("ThirdPartyFilterOptionIds", filter.getThirdPartyFilterOptions().joinToString(","))
    setPostData("EventTypeIds", filter.eventTypeIds.joinToString(","))
    // A null date, like null keywords below, omits its key entirely; a set date is formatted by
    // BaseDateUtils.getGmtDateFormatted.
    filter.startDate?.let { setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(it)) }
    filter.endDate?.let { setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(it)) }
    broadsightKeywords?.let { setPostData("BroadsightKeywords", it) }
}
