package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetSavedClipsHistoryFilters": the groups of filter options the saved clips list
 * offers (all cameras or doorbells only).
 */
class GetSavedClipsHistoryFiltersRequest(
    customerId: Int,
    videoClipFilterType: VideoEventTypeFilterEnum,
) : BaseTokenRequest<GetSavedClipsHistoryFiltersResponse>(customerId) {

    init {
        setPostData("VideoEventTypeFilter", videoClipFilterType.value.toString())
    }

    override fun getAction(): String = "GetSavedClipsHistoryFilters"

    override fun useJson(): Boolean = true
}
