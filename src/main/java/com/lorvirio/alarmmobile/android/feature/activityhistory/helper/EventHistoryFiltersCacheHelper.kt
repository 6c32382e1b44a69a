package com.lorvirio.alarmmobile.android.feature.activityhistory.helper

import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse

/** Names the cached filter catalog, which a change of the quick filters makes stale. */
class EventHistoryFiltersCacheHelper {

    fun provideCacheKey(): Class<GetCategorizedActivityFiltersResponse> = GetCategorizedActivityFiltersResponse::class.java
}
