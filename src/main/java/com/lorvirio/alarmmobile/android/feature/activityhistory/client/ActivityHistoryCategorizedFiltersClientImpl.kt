/*
 * Every call builds its request with the customer selected at the moment of the call. It sends the
 * request through coroutinesSyncResponseHandler and turns a failed request into null with
 * getResponseOrNull. Create, edit and delete pass their reply through saved, which clears caches
 * only when the reply is non-null. The list, reorder and catalog calls never touch the caches. The
 * two cache helpers are Lazy, so each is built only at the first successful save.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.helper.EventHistoryFiltersCacheHelper
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.CreateQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.DeleteQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EditQuickFilterRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetCategorizedActivityFiltersRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetQuickFilterListRequest
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ReorderQuickFilterListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

/**
 * Sends the filters and quick-filter requests for the selected system. A created, edited or
 * deleted quick filter makes the cached history and filter catalog stale, so both are dropped.
 */
class ActivityHistoryCategorizedFiltersClientImpl(
    private val application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val eventHistoryCacheHelper: Lazy<EventHistoryCacheHelper>,
    private val eventHistoryFiltersCacheHelper: Lazy<EventHistoryFiltersCacheHelper>,
) : AlarmClientImpl(application, requestProcessor, listener), ActivityHistoryCategorizedFiltersClient {

    /**
     * This is a getter that creates a new MultiSystemAccessManager on every read. Requests
     * therefore follow the system selected when each call is made, not the one selected when this
     * client was built.
     */
    private val customerId get() = MultiSystemAccessManager().selectedCustomerId

    /**
     * No model update is handled here, because every result comes back through the suspend calls.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = false

    /**
     * getResponseOrError wraps either the reply or the error, and getResponseOrNull keeps only the
     * reply.
     */
    override suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse? =
        coroutinesSyncResponseHandler.getResponseOrError(GetCategorizedActivityFiltersRequest(customerId)).getResponseOrNull()

    override suspend fun doCreateQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse? =
        saved(coroutinesSyncResponseHandler.getResponseOrError(CreateQuickFilterRequest(customerId, quickFilter)).getResponseOrNull())

    override suspend fun doEditQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse? =
        saved(coroutinesSyncResponseHandler.getResponseOrError(EditQuickFilterRequest(customerId, quickFilter)).getResponseOrNull())

    /**
     * Reading the list does not clear any cache.
     */
    override suspend fun doQuickFilterListRequest(): QuickFilterListResponse? =
        coroutinesSyncResponseHandler.getResponseOrError(GetQuickFilterListRequest(customerId)).getResponseOrNull()

    /**
     * The ids are sent in the order the caller gives. Reorder bypasses saved, so the cached
     * history and catalog are kept.
     */
    override suspend fun doReorderQuickFilterListRequest(quickFilterIds: List<String>): QuickFilterListResponse? =
        coroutinesSyncResponseHandler.getResponseOrError(ReorderQuickFilterListRequest(customerId, quickFilterIds)).getResponseOrNull()

    override suspend fun doDeleteQuickFilterRequest(quickFilterId: Int): QuickFilterResponse? =
        saved(coroutinesSyncResponseHandler.getResponseOrError(DeleteQuickFilterRequest(customerId, quickFilterId)).getResponseOrNull())

    /**
     * The reply is returned unchanged. For example, a failed delete gives null, nothing is
     * cleared, and null is returned.
     */
    private fun saved(response: QuickFilterResponse?) = response?.also {
        // provideCacheKey checks the group selection at this moment. It clears the system group's
        // history while a group is selected, and the single system's history otherwise.
        application.clearCachedResponse(eventHistoryCacheHelper.value.provideCacheKey())
        application.clearCachedResponse(eventHistoryFiltersCacheHelper.value.provideCacheKey())
    }
}
