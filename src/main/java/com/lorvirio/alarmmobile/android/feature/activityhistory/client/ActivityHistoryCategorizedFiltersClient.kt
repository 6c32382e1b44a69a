/*
 * Suspending calls that read the filter catalog and the quick-filter list, and that create, edit,
 * reorder and delete quick filters. None of them takes a customer id, so the implementation
 * chooses which system each call acts on.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/** The client of the activity filters and quick filters screens; each call answers null when the request failed. */
interface ActivityHistoryCategorizedFiltersClient : AlarmClient {
    /**
     * Unlike the timeline client's call of the same name, this one has no customer parameter.
     */
    suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse?
    suspend fun doCreateQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse?
    suspend fun doEditQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse?
    suspend fun doQuickFilterListRequest(): QuickFilterListResponse?
    suspend fun doReorderQuickFilterListRequest(quickFilterIds: List<String>): QuickFilterListResponse?
    suspend fun doDeleteQuickFilterRequest(quickFilterId: Int): QuickFilterResponse?
}
